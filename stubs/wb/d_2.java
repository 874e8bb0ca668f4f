// Stand-in for the download library's manager (wb.d_2 in the calling code), one per application:
// enqueue copies the URL to the file on a background thread and tells the registered listeners, on
// the main thread, the start (e), the progress (u), and the end (s) or the error (q); a removes a
// listener.
package wb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class d_2 {
    private static d_2 instance;

    private final Context application;
    private final List<g_2> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private d_2(Context application) {
        this.application = application;
    }

    public static synchronized d_2 getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new d_2(application);
        }
        return instance;
    }

    public synchronized void addListener(g_2 listener) {
        listeners.add(listener);
    }

    /** Removes the listener. */
    public synchronized void a(g_2 listener) {
        listeners.remove(listener);
    }

    public a_2 enqueue(String url, String path, String tag) {
        final a_2 task = new a_2(url, path, tag);
        tell(listener -> listener.e(task));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(task.url).openConnection();
                    final long total = connection.getContentLengthLong();
                    File file = new File(task.path);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long soFar = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[16384];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            soFar += n;
                            final long done = soFar;
                            tell(listener -> listener.u(task, done, total));
                        }
                    }
                    tell(listener -> listener.s(task));
                } catch (final Exception e) {
                    tell(listener -> listener.q(task, new b_2(e.toString()), e));
                }
            }
        }, "download").start();
        return task;
    }

    /** Tells each listener registered at that moment, on the main thread. */
    private void tell(final Consumer<g_2> call) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<g_2> current;
                synchronized (d_2.this) {
                    current = new ArrayList<>(listeners);
                }
                for (g_2 listener : current) {
                    call.accept(listener);
                }
            }
        });
    }
}
