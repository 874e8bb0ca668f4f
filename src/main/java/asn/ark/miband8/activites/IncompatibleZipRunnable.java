/*
 * Posted to the UI thread when building a watch face from the chosen zip throws. It reports the
 * zip as incompatible, restores the search icon and clears the pending zip fields.
 */
package asn.ark.miband8.activites;

import asn.ark.miband8.R;

final class IncompatibleZipRunnable implements Runnable {

    private final ZipLoadRunnable zipRunnable;

    public IncompatibleZipRunnable(ZipLoadRunnable zipRunnable) {
        this.zipRunnable = zipRunnable;
    }

    @Override
    public void run() {
        zipRunnable.activity.searchStatusText.setText("Zip is not compatible with mi band 8");
        zipRunnable.activity.searchIcon.setImageResource(R.drawable.ic_baseline_location_searching_24);

        zipRunnable.activity.pendingZipUri = null;
        zipRunnable.activity.pendingZipName = null;
    }
}
