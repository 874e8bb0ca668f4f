// Stand-in for com.bumptech.glide.c_2, the callers' short name of Glide's entry points: c(context) gives the Glide
// instance, e(context) the RequestManager (Glide.with).
package com.bumptech.glide;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    public static Glide c(Context context) {
        return Glide.get();
    }

    public static RequestManager e(Context context) {
        return Glide.with(context);
    }
}
