// Stand-in for com.bumptech.glide.RequestBuilder (Glide): into(view) shows the thumbnail request at once, then reads the
// model (a resource id, a file:/content: URL on the calling thread, any other URL on a worker thread), decodes it and sets
// the bitmap on the main thread, unless a newer request has since been made into the same view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    final Context context;
    final Object model;
    RequestBuilder thumbnail;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder thumbnail(RequestBuilder thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public void into(final ImageView view) {
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        if (thumbnail != null) {
            thumbnail.show(view, this);
        }
        if (model instanceof Integer) {
            show(view, this);
            return;
        }
        String url = model == null ? null : model.toString();
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            show(view, this);
        } else {
            new Thread(() -> show(view, this), "glide-load").start();
        }
    }

    /** Reads and decodes the model, then sets it on the view if owner is still the view's current request. */
    void show(final ImageView view, final RequestBuilder owner) {
        Bitmap bitmap = null;
        try (InputStream in = open()) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.w("Glide", "Load failed for " + model + ": " + e);
        }
        final Bitmap result = bitmap;
        Runnable set = () -> {
            synchronized (CURRENT) {
                if (CURRENT.get(view) != owner) {
                    return;
                }
            }
            if (result != null) {
                view.setImageBitmap(result);
            } else if (model instanceof Integer) {
                view.setImageResource((Integer) model);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            set.run();
        } else {
            new Handler(Looper.getMainLooper()).post(set);
        }
    }

    private InputStream open() throws IOException {
        if (model instanceof Integer) {
            return context.getResources().openRawResource((Integer) model);
        }
        if (model == null) {
            return null;
        }
        Uri uri = Uri.parse(model.toString());
        if ("content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
            return context.getContentResolver().openInputStream(uri);
        }
        return new URL(model.toString()).openStream();
    }
}
