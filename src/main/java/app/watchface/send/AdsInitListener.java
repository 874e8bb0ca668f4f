package app.watchface.send;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ads SDK has started; the placements do not wait for it.
 */
public class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("AdHelper", "ads initialized: " + status.getAdapterStatusMap().size() + " adapters");
    }
}
