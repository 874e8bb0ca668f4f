/*
 * Handles the install button. It finds which companion app is installed and logs the chosen method
 * to analytics. It then either shows a first-run dialog, or opens a non-cancelable download
 * dialog, starts the dot-animation timer and loads the watch face file on a new thread. Xiaomi
 * Wear is checked before Mi Fitness, so it wins when both are present; with neither installed,
 * only a toast is shown.
 */
package asn.ark.miband8.activites;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;

import app.listeners.LaunchWearAppClickListener;
import app.listeners.OpenShortsClickListener;
import app.listeners.ResetAndDismissClickListener;
import app.listeners.WatchFaceFileLoader;

final class InstallClickListener implements View.OnClickListener {

    final SingleWatchFaceActivity activity;

    public InstallClickListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cleared on every tap, before any branch, so it is false even when no companion app is
        // found.
        activity.downloadReady = false;
        boolean xiaomiWearInstalled = false;
        boolean miFitInstalled = false;

        PackageManager packageManager = activity.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means the package is installed.
            packageManager.getPackageInfo("com.xiaomi.wearable", 0);
            xiaomiWearInstalled = true;

        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }

        if (xiaomiWearInstalled) {
            activity.companionPackage = "com.xiaomi.wearable";
        } else {
            // Mi Fitness is probed only when Xiaomi Wear is missing. When neither is installed,
            // companionPackage keeps whatever value it already had.
            PackageManager miFitManager = activity.getPackageManager();
            try {
                miFitManager.getPackageInfo("com.mi.health", 0);
                miFitInstalled = true;

            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }

            if (miFitInstalled) {
                activity.companionPackage = "com.mi.health";
            }
        }

        if (xiaomiWearInstalled || miFitInstalled) {
            Bundle bundle = new Bundle();
            // The device entry is left out when no device is selected; the SDK level is logged as
            // a string, for example "34".
            if (activity.selectedDevice != null) {
                bundle.putString("device", activity.selectedDevice.name);
            }
            bundle.putString("deviceOS", String.valueOf(Build.VERSION.SDK_INT));
            bundle.putString("method", "MI FITNESS");
            activity.analytics.logEvent("METHOD", bundle);

            SharedPreferences preferences = activity.getSharedPreferences("firstTimeMiFit", Context.MODE_PRIVATE);
            // A missing preference reads as true, so a fresh install gets the first-time dialog;
            // nothing in this listener sets it to false.
            boolean firstTime = preferences.getBoolean("firstTimeMiFit", true);

            if (firstTime) {
                activity.firstTimeDialog.setContentView(activity.firstTimeView);
                activity.firstTimeDialog.show();
            } else {
                // The buttons' listeners are attached again on each tap, replacing those set on an
                // earlier tap.
                activity.downloadView.findViewById(R.id.download_watchface).setOnClickListener(new LaunchWearAppClickListener(activity));
                activity.downloadView.findViewById(R.id.installation).setOnClickListener(new OpenShortsClickListener(activity));
                activity.resetButton.setOnClickListener(new ResetAndDismissClickListener(activity));
                activity.downloadDialog.setContentView(activity.downloadView);
                activity.downloadDialog.show();
                // The dialog can no longer be closed with Back or an outside tap, only through its
                // own buttons.
                activity.downloadDialog.setCancelable(false);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.resetButton.setVisibility(View.GONE);
                activity.installHint.setVisibility(View.GONE);
                activity.downloadStatusText.setEnabled(false);
                activity.helpText.setVisibility(View.GONE);
                // A fresh timer is made for each download; it reads and writes the activity's
                // shared dot counter.
                activity.downloadTimer = new DownloadCountdownTimer(this);
                activity.downloadTimer.start();
                activity.downloadStarted = Boolean.TRUE;

                // The file load runs off the UI thread, so the dialog and the timer keep updating.
                new Thread(new WatchFaceFileLoader(activity)).start();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.install_xiaomi_wear), Toast.LENGTH_SHORT).show();
        }
    }
}
