/*
 * Both banner outcomes are only logged, under the AdHelper tag with the activity's class name;
 * nothing hides the container or retries.
 */
package app.watchface.send;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Told whether the banner of an AdHelper loaded.
 */
public class AdLoadListener extends AdListener {
    public final AdHelper adHelper;

    public AdLoadListener(AdHelper adHelper) {
        this.adHelper = adHelper;
    }

    @Override
    public void onAdLoaded() {
        Log.d("AdHelper", "banner loaded in " + adHelper.activity.getLocalClassName());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The error's own text is appended to the failure line.
        Log.d("AdHelper", "no banner for " + adHelper.activity.getLocalClassName() + ": " + error);
    }
}
