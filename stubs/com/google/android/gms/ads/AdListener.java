// Stand-in for Google Mobile Ads' AdListener: told whether a banner loaded. With no ad network here
// every load fails.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
