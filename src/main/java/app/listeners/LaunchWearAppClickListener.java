/*
 * Launches the companion app from the single watch face screen. A missing launch intent and a
 * failed start both end in the same long toast that asks the user to install the app.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

/**
 * Opens the app named by companionPackage through its launch intent.
 */
public final class LaunchWearAppClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;

    public LaunchWearAppClickListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry.
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.companionPackage);
            // An app with no launcher activity can't be opened either.
            if (launch == null) {
                // Thrown here so the null case shares the catch block's toast.
                throw new ActivityNotFoundException(activity.companionPackage);
            }
            activity.startActivity(launch);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.install_xiaomi_wear), Toast.LENGTH_LONG).show();
        }
    }
}
