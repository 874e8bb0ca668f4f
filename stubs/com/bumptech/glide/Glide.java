// Stand-in for com.bumptech.glide.Glide (Glide image loader): with(context) gives the RequestManager; b/c are the
// callers' short names of the same call on the instance that c_2.c returns.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private static Glide instance;

    Glide() {
    }

    static synchronized Glide get() {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public RequestManager b(Context context) {
        return with(context);
    }

    public RequestManager c(Context context) {
        return with(context);
    }
}
