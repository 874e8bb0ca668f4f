// Stand-in for b0.p_2, AndroidX Core's NotificationCompat.Builder under its short name; builds a real Notification.
package b0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class p_2 {
    public final Context a;
    /** Content title. */
    public CharSequence e;
    /** Content intent. */
    public PendingIntent g;
    /** Channel id. */
    public String q;
    /** The notification being filled (icon etc.). */
    public final Notification s = new Notification();
    private boolean autoCancel;
    private Uri sound;
    private o style;

    public p_2(Context context, String channelId) {
        this.a = context;
        this.q = channelId;
        s.when = System.currentTimeMillis();
    }

    /** Limits a text to 5120 characters, as NotificationCompat does. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    /** setAutoCancel. */
    public void c(boolean value) {
        autoCancel = value;
    }

    /** setSound. */
    public void e(Uri uri) {
        sound = uri;
    }

    /** setStyle. */
    public void f(o value) {
        style = value;
    }

    /** build. */
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(a, q)
                .setSmallIcon(s.icon)
                .setWhen(s.when)
                .setContentTitle(e)
                .setContentIntent(g)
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
