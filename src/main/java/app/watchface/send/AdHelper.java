package app.watchface.send;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import asn.ark.miband8.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The ad placements of a screen: a banner in its banner_ad container, a native ad in its
 * native_ad container. The screens call these only when AdEligibility says the user has ads.
 */
public class AdHelper {
    public static final String BANNER_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    /** Height of a bottom banner, in dp. */
    public static final int BANNER_HEIGHT = 50;

    public final Activity activity;
    public AdView adView;
    public FrameLayout adContainer;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    /** Puts a banner in the screen's banner_ad container and requests its ad. */
    public void loadBannerAd() {
        adContainer = activity.findViewById(R.id.banner_ad);
        if (adContainer == null) {
            return;
        }
        adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(adView);
        adView.setAdSize(getAdSize());
        adView.setAdListener(new AdLoadListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showBannerAd() {
        loadBannerAd();
    }

    public void showFallbackAds() {
        loadBannerAd();
    }

    public void loadWithoutNativeAd() {
        loadBannerAd();
    }

    /**
     * Requests a native ad for the screen's native_ad container. The ads stand-in has no native
     * ads, so the container stays empty; a screen without one gets the banner.
     */
    public void showNativeAd() {
        if (activity.findViewById(R.id.native_ad) == null) {
            loadBannerAd();
        } else {
            Log.d("AdHelper", "no native ad for " + activity.getLocalClassName());
        }
    }

    public void loadNativeAd() {
        showNativeAd();
    }

    public void showAds() {
        showNativeAd();
    }

    /** An anchored banner as wide as the screen. */
    public AdSize getAdSize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new AdSize((int) (metrics.widthPixels / metrics.density), BANNER_HEIGHT);
    }

    /** The banner's height in pixels. */
    public int getAdHeight(Context context) {
        return Math.round(getAdSize().getHeight() * context.getResources().getDisplayMetrics().density);
    }
}
