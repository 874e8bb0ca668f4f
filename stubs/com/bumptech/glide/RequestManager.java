// Stand-in for com.bumptech.glide.RequestManager (Glide): starts a request for a URL or a resource id
// (load, and the callers' short names f for a string and e for a resource).
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }

    public RequestBuilder f(String url) {
        return load(url);
    }

    public RequestBuilder e(Integer resourceId) {
        return load(resourceId);
    }
}
