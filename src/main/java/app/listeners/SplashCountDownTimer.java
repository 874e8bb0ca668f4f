/*
 * Waits the given time on the splash screen and then opens the primary screen. When the user is
 * not ad-free, it first tries an app-open ad. Ticks come every second but do nothing; only the
 * finish acts.
 */
package app.listeners;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import app.watchface.send.AdEligibility;
import asn.ark.miband8.App;
import asn.ark.miband8.activites.SplashScreen;

public final class SplashCountDownTimer extends CountDownTimer {
    public final SplashScreen context;

    public SplashCountDownTimer(SplashScreen screen, long millisInFuture) {
        super(millisInFuture, 1000);
        context = screen;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        Application app = context.getApplication();
        // Without the App subclass there is no ad helper, so the primary screen opens directly.
        if (!(app instanceof App)) {
            SplashScreen.openPrimaryScreen(context);
            return;
        }
        App application = (App) app;
        if (AdEligibility.isAdFree(context)) {
            SplashScreen.openPrimaryScreen(context);
        } else {
            Log.d(context.logTag, "lookForAdsAndStartPrimaryActivity: here");
            // The primary screen opens from the completion callback, so it waits until the ad flow
            // reports that it is done.
            application.showAdIfAvailable(context, new App.OnShowAdCompleteListener() {
                @Override
                public void onComplete() {
                    SplashScreen.openPrimaryScreen(context);
                }
            });
        }
    }
}
