/*
 * Makes the activity's fadeView visible and then animates its alpha to 1 over 1000 ms. The
 * animation starts from the view's current alpha, so a view already at alpha 1 shows no visible
 * fade.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public final class ShowViewFadeInRunnable implements Runnable {
    public final SingleWatchFaceActivity activity;

    public ShowViewFadeInRunnable(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fadeView.setVisibility(View.VISIBLE);
        activity.fadeView.animate().alpha(1).setDuration(1000).start();
    }
}
