package app.listeners;

import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

import app.watchface.send.CustomWatchFaceUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import fc.c_2;
import wb.a_2;
import wb.b_2;
import wb.g_2;
import xb.f_2;

/**
 * Download callbacks for importing a custom watch face. Only s and q act; every other callback
 * does nothing.
 */
public final class CustomWatchFaceImportListener implements g_2 {
    public final SingleWatchFaceActivity activity;
    public final String filePath;

    public CustomWatchFaceImportListener(SingleWatchFaceActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void e(a_2 task) {

    }

    @Override
    public void m(a_2 task) {

    }

    @Override
    public void l(a_2 task, boolean completedAfterApplyRetryPolicy) {

    }

    @Override
    public void n(a_2 task) {

    }

    @Override
    public void s(a_2 task) {
        // Only a task whose k() value equals "file" is extracted and unregistered. Other tasks
        // leave this listener registered.
        if (task.k().equals("file")) {
            SingleWatchFaceActivity activity = this.activity;
            // Extract the downloaded file off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SingleWatchFaceActivity activity = CustomWatchFaceImportListener.this.activity;
                    String filePath = CustomWatchFaceImportListener.this.filePath;
                    try {
                        // ".customwatch" is appended to getCustomDir's string as it is, with no
                        // separator added here.
                        CustomWatchFaceUtils.unzip(new File(filePath), new File(CustomWatchFaceUtils.getCustomDir(CustomWatchFaceImportListener.this.activity) + ".customwatch"));
                        // This runs on the worker thread, so the message is posted through
                        // uiHandler.
                        activity.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.showStatus(activity.getResources().getString(R.string.open_image_picker));
                            }
                        });
                        // Set only after unzip returns. An IOException leaves imported unchanged
                        // and says so in the status line.
                        activity.imported = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        activity.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.showStatus(activity.getResources().getString(R.string.some_error_occurred));
                            }
                        });
                    }
                }
            }).start();

            // The listener is removed as soon as the thread starts, without waiting for extraction
            // to finish.
            activity.downloadManager.a(this);
        }
    }

    @Override
    public void q(a_2 task, b_2 error, Throwable exception) {
        // On failure: progress goes back to 0, the title shows delete_folder_new, the size shows
        // "-1", a toast shows the error, and the listener is removed.
        SingleWatchFaceActivity activity = this.activity;
        String im = activity.getResources().getString(R.string.delete_folder_new);
        activity.progress.a(0);
        activity.titleView.setText(im);
        activity.sizeView.setText("-1");
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
        activity.downloadManager.a(this);
    }

    @Override
    public void o(a_2 task) {

    }

    @Override
    public void u(a_2 task, long soFarBytes, long totalBytes) {

    }

    @Override
    public void p(a_2 task) {

    }

    @Override
    public void r(a_2 task) {

    }

    @Override
    public void x(a_2 task, List<Object> taskOtherIdList, int model) {

    }

    @Override
    public void c(f_2 downloadProgress, c_2 speedCalculator, int model) {

    }
}
