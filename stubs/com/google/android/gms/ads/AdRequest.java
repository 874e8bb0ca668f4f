// Stand-in for Google Mobile Ads' AdRequest and its Builder; addAdMobExtrasBundle adds the AdMob
// network's extras (the SDK's addNetworkExtrasBundle(AdMobAdapter.class, bundle)).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public final Bundle extras;

    protected AdRequest(Builder builder) {
        extras = builder.extras;
    }

    public static class Builder {
        final Bundle extras = new Bundle();

        public Builder addAdMobExtrasBundle(Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
