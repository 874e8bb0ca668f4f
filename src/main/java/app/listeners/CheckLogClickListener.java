/*
 * Closes the activity's dialog, shows a "Checking log file" toast and then calls the activity's
 * checkLogFile with true.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public final class CheckLogClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;

    public CheckLogClickListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        Toast.makeText(activity, "Checking log file", Toast.LENGTH_LONG).show();
        activity.checkLogFile(true);
    }
}
