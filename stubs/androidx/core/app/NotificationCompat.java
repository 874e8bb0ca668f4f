// Stand-in for androidx.core.app.NotificationCompat (AndroidX Core): its Builder and BigTextStyle build a real Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        private final Context context;
        private final long when = System.currentTimeMillis();
        private String channelId;
        private int smallIcon;
        private CharSequence contentTitle;
        private PendingIntent contentIntent;
        private boolean autoCancel;
        private Uri sound;
        private BigTextStyle style;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        /** Limits a text to 5120 characters, as NotificationCompat does. */
        protected static CharSequence limitCharSequenceLength(CharSequence text) {
            if (text != null && text.length() > 5120) {
                return text.subSequence(0, 5120);
            }
            return text;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            contentTitle = limitCharSequenceLength(title);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Builder setAutoCancel(boolean value) {
            autoCancel = value;
            return this;
        }

        public Builder setSound(Uri uri) {
            sound = uri;
            return this;
        }

        public Builder setStyle(BigTextStyle value) {
            style = value;
            return this;
        }

        public Builder setChannelId(String value) {
            channelId = value;
            return this;
        }

        public Notification build() {
            // This always uses the channel-taking framework Builder, which exists from API 26,
            // while AndroidX also supports older levels.
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setSmallIcon(smallIcon)
                    .setWhen(when)
                    .setContentTitle(contentTitle)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(autoCancel);
            if (sound != null) {
                builder.setSound(sound);
            }
            if (style != null) {
                style.apply(builder);
            }
            return builder.build();
        }
    }

    public static class BigTextStyle {
        private CharSequence bigText;

        public BigTextStyle bigText(CharSequence text) {
            bigText = Builder.limitCharSequenceLength(text);
            return this;
        }

        void apply(Notification.Builder builder) {
            builder.setStyle(new Notification.BigTextStyle().bigText(bigText));
        }
    }
}
