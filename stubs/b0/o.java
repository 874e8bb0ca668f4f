// Stand-in for b0.o, AndroidX Core's NotificationCompat.BigTextStyle under its short name: b is the big text.
package b0;

import android.app.Notification;

public class o {
    public CharSequence b;

    void apply(Notification.Builder builder) {
        builder.setStyle(new Notification.BigTextStyle().bigText(b));
    }
}
