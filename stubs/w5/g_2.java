// Stand-in for Google Mobile Ads' AdView (w5.g_2 in the calling code): an empty banner view. With
// no ad network here, a (load) tells the listener on the main thread that no ad was returned, and
// nothing is shown.
package w5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class g_2 extends FrameLayout {
    private String adUnitId;
    private f_2 adSize;
    private AdListener listener;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads a banner for the request; the answer reaches the listener set by then. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad config."));
                }
            }
        });
    }
}
