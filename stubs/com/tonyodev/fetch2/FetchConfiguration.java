// Stand-in for Fetch2's FetchConfiguration (com.tonyodev.fetch2) and its Builder: the application
// context a Fetch instance works in.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {
    private final Context appContext;

    private FetchConfiguration(Context appContext) {
        this.appContext = appContext;
    }

    public Context getAppContext() {
        return appContext;
    }

    public static class Builder {
        private final Context appContext;

        public Builder(Context context) {
            appContext = context.getApplicationContext();
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(appContext);
        }
    }
}
