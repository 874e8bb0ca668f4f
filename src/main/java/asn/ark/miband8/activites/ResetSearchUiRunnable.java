/*
 * Posted to the UI thread after the chosen zip builds. It triggers the search button's own click
 * handling, hides the search status, restores the icon and clears the pending zip fields.
 */
package asn.ark.miband8.activites;

import android.view.View;

import asn.ark.miband8.R;

final class ResetSearchUiRunnable implements Runnable {

    private final ZipLoadRunnable zipRunnable;

    public ResetSearchUiRunnable(ZipLoadRunnable zipRunnable) {
        this.zipRunnable = zipRunnable;
    }

    @Override
    public void run() {
        zipRunnable.activity.searchButton.performClick();
        zipRunnable.activity.searchStatusText.setVisibility(View.GONE);
        zipRunnable.activity.searchIcon.setImageResource(R.drawable.ic_baseline_location_searching_24);

        zipRunnable.activity.pendingZipUri = null;
        zipRunnable.activity.pendingZipName = null;
    }
}
