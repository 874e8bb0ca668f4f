/*
 * Handles the download button of the single watch face screen. The file name comes from the edit
 * text when it is visible; otherwise the activity's current name is kept. The bottom dialog is
 * then closed, and three checks run: a chosen image, a network, and a ready watch face. The first
 * check that fails shows its toast. When all pass, a background thread loads the custom face bytes
 * if needed and posts a DownloadWatchFaceTask to the UI handler, which copies the file into the
 * public downloads folder.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

import app.watchface.send.CustomWatchFaceUtils;

import common.AppState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

public final class DownloadPreviewClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;
    public final EditText editText;

    public DownloadPreviewClickListener(SingleWatchFaceActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        String name;
        if (editText.getVisibility() == View.VISIBLE) {
            // Trimmed, so spaces typed around the name don't reach the saved file name.
            name = editText.getText().toString().trim();
        } else {
            name = activity.fileName;

        }
        // Written back to the activity because the DownloadWatchFaceTask built below takes
        // activity.fileName.
        activity.fileName = name;
        // The thread is created here but started only if every check below passes; otherwise it is
        // dropped unstarted.
        Thread downloader = new Thread(new Runnable() {
            public final void run() {
                try {
                    // Building this URL can throw MalformedURLException. Then only the error
                    // toast is posted.
                    new URL(AppState.baseUrl + "watch-face-file/" + activity.watchFace.getFileName());

                    if (activity.watchFaceType != null && activity.watchFaceType.equals("custom")) {

                        // For custom faces the bytes come from the locally built customwatch1.bin
                        // in the custom folder, not from the server.
                        File file = new File(CustomWatchFaceUtils.getCustomDir(activity) + "customwatch1.bin");

                        try (FileInputStream fis = new FileInputStream(file)) {
                            // One read call fills a buffer sized to the file's length.
                            int size = (int) file.length();
                            byte[] bytes = new byte[size];
                            fis.read(bytes, 0, size);
                            activity.fileBytes = bytes;
                        }
                    }


                    URL imageUrl = new URL(AppState.baseUrl + "preview/" + activity.watchFace.getPreviewFilename());


                    if (activity.watchFaceType != null && activity.watchFaceType.equals("custom")) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        activity.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    } else {
                        // Faces of type add skip the preview fetch; any other non-custom type
                        // downloads it, including a null type.
                        if (activity.watchFaceType == null || !activity.watchFaceType.equals("add")) {
                            AppState.downloadBytes(imageUrl);
                        }
                    }

                    DownloadWatchFaceTask downloaderRunnable = new DownloadWatchFaceTask(activity, activity.fileName);
                    // Posted so the copy and its toasts run on the UI handler's thread, not on
                    // this worker.
                    activity.uiHandler.post(downloaderRunnable);
                } catch (IOException e) {
                    activity.uiHandler.post(new Runnable() {
                        public final void run() {
                            Toast.makeText(activity, activity.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // The bottom dialog closes before the checks, so it is gone whether or not the download
        // starts.
        activity.bottomDialog.dismiss();
        // Checks run in order: image chosen, network available, face ready. Each failure shows its
        // own toast and leaves the thread unstarted.
        if (activity.selectedImage != null) {
            if (AppState.isNetworkAvailable(activity)) {
                if (activity.watchFaceReady) {
                    downloader.start();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.not_ready_wait), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.choose_an_image), Toast.LENGTH_SHORT).show();
        }
    }
}
