/*
 * Posts a promotional notification whenever its broadcast arrives. Each call picks one message at
 * random from msgs and builds a big-text notification whose tap opens SplashScreen. It then
 * creates the channel and posts under a fixed id, so a new post replaces the previous one rather
 * than stacking.
 */
package asn.ark.miband8.broadcasts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SplashScreen;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Message pool; one entry is chosen per broadcast and shown as the expanded body text.
     */
    private String[] msgs = {
            "Change up your watch face in seconds with our easy-to-use app. Click here to see our latest designs.",
            "Ready to add some personality to your watch? Check out our selection of fun and unique watch faces. Click here to browse now.",
            "Make your watch truly your own with our customizable watch faces. Click here to browse now.",
            "Want to keep track of your fitness goals on your watch? Check out our selection of fitness-focused watch faces with step counters and heart rate monitors. Click here to browse now.",
            "Looking for a sleek and modern watch face design? Our Minimalist collection has you covered. Tap to explore.",
            "Elevate your watch game with our premium watch faces, featuring intricate designs and high-quality graphics. Click here to see the selection.",
            "Want to show off your love for nature? Our Nature-inspired watch faces feature stunning landscapes and beautiful wildlife. Click here to see the selection.",
            "Ready to switch up your look? Our app makes it easy to equip and switch between watch faces. Click here to see the latest designs and start customizing.",
    };
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("utils", "onReceive: broadcasted");
        Intent notificationIntent = new Intent(context, SplashScreen.class);
        // An activity started from a receiver's context has no task of its own, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = null;
        {
            int flags;
            // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
            // there; earlier versions use FLAG_UPDATE_CURRENT, which updates the extras of an
            // existing request-code-0 intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            pendingIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, flags);
        }
        // Starts as the first message; Math.random() is below 1, so sel runs from 0 to 7, e.g.
        // 0.99 * 8 = 7.92 gives 7.
        String contentText = msgs[0];
        try {
            int sel = (int)(Math.random() * msgs.length);
            contentText = msgs[sel];
        } catch (Exception ignored) {}
        String contentTitle = "Discover Your New Favorite Watch Face";
        // The builder and the channel use the same id, so the notification goes to the channel
        // created below.
        final String NOTIFICATION_CHANNEL_ID = "10016";
        String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";

        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        notificationCompatBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationCompatBuilder.setContentTitle(contentTitle);
        notificationCompatBuilder.setAutoCancel(true);
        notificationCompatBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notificationCompatBuilder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(contentText);
        notificationCompatBuilder.setStyle(bigTextStyle);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Configure Notification Channel
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // Lights, colour and vibration take effect only when the channel is first created; later
        // creates with the same id leave these settings as they were.
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        // Values are milliseconds alternating off and on, starting with a 100 ms wait before the
        // first 200 ms vibration.
        long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
        notificationChannel.setVibrationPattern(pattern);


        notificationCompatBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

        // The channel is created before notify, since on Android 8 and later a notification is
        // shown only if its channel exists.
        notificationManager.createNotificationChannel(notificationChannel);
        // Fixed id 0 makes each new broadcast replace the notification already showing.
        notificationManager.notify(0, notificationCompatBuilder.build());
    }
}
