package asn.ark.miband8;

import android.app.Activity;
import android.app.Application;

import com.parse.Parse;

import common.AppState;

/**
 * The application: points the backend at the one backend setting, and runs the app-open ad step
 * of the splash screen.
 */
public class App extends Application {

    /** Told when the app-open ad step is over, shown or not. */
    public interface OnShowAdCompleteListener {
        void onComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String backendUrl = getString(R.string.backend_url);
        Parse.initialize(this, backendUrl);
        AppState.baseUrl = backendUrl;
    }

    /**
     * Shows the app-open ad when one is loaded. The ads stand-in loads none, so the step completes
     * at once.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onComplete();
    }
}
