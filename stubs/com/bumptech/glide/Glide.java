// Stand-in for com.bumptech.glide.Glide (Glide image loader): with(context) gives the RequestManager.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
