/*
 * Runs on the UI thread just before the watch face build starts and shows the repacking status
 * text through the activity.
 */
package asn.ark.miband8.activites;

import asn.ark.miband8.R;

final class ShowRepackingStatus implements Runnable {

    private final PreviewBuilder builder;

    public ShowRepackingStatus(PreviewBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.saver.activity.showStatus(builder.saver.activity.getResources().getString(R.string.repacking));
    }
}
