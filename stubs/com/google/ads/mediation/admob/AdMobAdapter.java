// Stand-in for Google Mobile Ads' AdMobAdapter: the network whose extras an AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
