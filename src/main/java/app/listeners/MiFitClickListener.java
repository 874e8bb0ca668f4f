/*
 * Closes the current dialog first and then asks the activity to open its problem dialog, labelled
 * "MI FIT".
 */
package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public final class MiFitClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;

    public MiFitClickListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.showProblemDialog("MI FIT");
    }
}
