/*
 * Animates the "Downloading" label during a watch face download, cycling one to three dots once
 * per second for thirty seconds. The dot count lives in the activity's downloadDots field, so a
 * new timer continues the cycle where the previous one stopped.
 */
package asn.ark.miband8.activites;

import android.os.CountDownTimer;

final class DownloadCountdownTimer extends CountDownTimer {

    private final InstallClickListener listener;

    public DownloadCountdownTimer(InstallClickListener listener) {
        // Thirty seconds in one-second steps gives about thirty label updates before onFinish.
        super(30000, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // From 0 the counter goes 1, 2, 3, showing ".", "..", "..." in turn; at 3 it is reset to
        // 0, so the fourth tick shows one dot again.
        String dots;
        int downloadDots = listener.activity.downloadDots;
        int nextDots = downloadDots + 1;
        listener.activity.downloadDots = nextDots;
        if (nextDots == 1) {
            dots = ".";
        } else if (downloadDots + 1 == 2) {
            dots = "..";
        } else {
            dots = "...";
        }
        if (listener.activity.downloadDots == 3) {
            listener.activity.downloadDots = 0;
        }

        listener.activity.downloadStatusText.setText("Downloading" + dots);
    }

    @Override
    public void onFinish() {
        // When the time runs out, the label is left at three dots.
        listener.activity.downloadStatusText.setText("Downloading...");
    }
}
