/*
 * Closes the dialog held by the find-watches screen when the bound view is clicked, and does
 * nothing else.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.FindWatchesActivity;

public final class DismissWatchesDialogListener implements View.OnClickListener {
    public final FindWatchesActivity watchesActivity;

    public DismissWatchesDialogListener(FindWatchesActivity activity) {
        watchesActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        watchesActivity.dialog.dismiss();
    }
}
