// Stand-in for Firebase Remote Config's ConfigCacheClient (gb.c_2 in the calling code): the config
// values (here the defaults), kept in memory, set on its executor (a).
package gb;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class c_2 {
    /** Daemon threads, so a finished run is not held up by the config's executors. */
    public static final ThreadFactory DAEMON = runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    };

    public final ExecutorService a = Executors.newSingleThreadExecutor(DAEMON);
    /** The values the cache holds; null until the first container is put. */
    public volatile d_2 container;

    public c_2(Context context) {
    }
}
