// Stand-in for Fetch2's Fetch (com.tonyodev.fetch2), one instance per application as Fetch.Impl
// gives it: enqueue copies the request's URL to its file on a background thread and tells the
// registered listeners, on the main thread, onAdded, then onCompleted or onError (func and func2
// are not called here); removeListener removes a listener.
package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Fetch {
    private static Fetch instance;

    private final Context application;
    private final List<FetchListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private Fetch(Context application) {
        this.application = application;
    }

    public static class Impl {
        public static synchronized Fetch getInstance(FetchConfiguration fetchConfiguration) {
            Context application = fetchConfiguration.getAppContext();
            if (instance == null || instance.application != application) {
                instance = new Fetch(application);
            }
            return instance;
        }
    }

    public synchronized Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public synchronized Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /**
     * Unlike Fetch, nothing is stored in a database, so a download can't be listed, paused or
     * resumed and ends with the process.
     */
    public Fetch enqueue(final Request request, Func<Request> func, Func<Error> func2) {
        final Download download = new Download() {
            @Override
            public String getTag() {
                return request.getTag();
            }
        };
        tell(listener -> listener.onAdded(download));
        // Each request gets its own thread, with no queue or concurrency limit as Fetch has.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(request.getUrl()).openConnection();
                    File file = new File(request.getFile());
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[16384];
                        // No onProgress is told while bytes are copied, unlike Fetch.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    tell(listener -> listener.onCompleted(download));
                } catch (final Exception e) {
                    tell(listener -> listener.onError(download, new Error(e.toString()), e));
                }
            }
        }, "download").start();
        return this;
    }

    /** Tells each listener registered at that moment, on the main thread. */
    private void tell(final Consumer<FetchListener> call) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<FetchListener> current;
                synchronized (Fetch.this) {
                    current = new ArrayList<>(listeners);
                }
                for (FetchListener listener : current) {
                    call.accept(listener);
                }
            }
        });
    }
}
