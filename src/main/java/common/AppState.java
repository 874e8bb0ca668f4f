package common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import asn.ark.miband8.models.Messages;
import asn.ark.miband8.models.SingleViewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * State shared by the screens: the backend address, the values of the config row, the splash
 * messages and the watch face being opened.
 */
public final class AppState {
    /** Backend folder that previews and watch-face files are read from; App sets it. */
    public static String baseUrl = "";
    public static ArrayList<Messages> messages = new ArrayList<>();
    public static int probability;
    public static String link = "";
    public static String promotedApp = "";
    public static String suggestedAppName = "";
    public static int total;
    public static int multiplier;
    public static boolean nativeAdEnabled;
    /**
     * Upper bound (exclusive) of the random skip of RandomScroll. The backend holds a handful of
     * watch_face8x rows, so every skip below this still lands on rows.
     */
    public static int maxSkip = 5;
    public static SingleViewModel currentWatchFace;
    public static SingleViewModel selectedWatchFace;

    private AppState() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Reads the whole resource at the URL. */
    public static byte[] downloadBytes(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
