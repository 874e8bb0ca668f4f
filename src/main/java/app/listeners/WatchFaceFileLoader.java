/*
 * Gets a watch face's bytes for the single watch face screen and moves them toward the companion
 * app's folder. For the add type it uses the already imported zipResult; any other type downloads
 * the file from the server. It then posts UI updates that stop the download timer and show the
 * result. Next it looks for a persisted tree permission on the companion package's data folder: if
 * one is found the bytes are saved through saveToTree, otherwise the document tree picker opens.
 * Any IO error posts a step that stops the timer, closes the download dialog and shows an error
 * toast.
 */
package app.listeners;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

import java.io.IOException;
import java.net.URL;

import common.AppState;

public final class WatchFaceFileLoader implements Runnable {
    public final SingleWatchFaceActivity activity;

    public WatchFaceFileLoader(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The URL is built even for the "add" type, so a malformed base URL fails the run
            // before zipResult is used.
            URL fileUrl = new URL(AppState.baseUrl + "watch-face-file/" + activity.watchFace.getFileName());

            // For "add", the imported face (zipResult) is used and nothing is downloaded.
            if (activity.watchFaceType != null && activity.watchFaceType.equals("add")) {
                activity.fileBytes = activity.zipResult;
            } else {
                // Any type other than add, including a null type, downloads the file named by the
                // watch face.
                activity.fileBytes = AppState.downloadBytes(fileUrl);
            }
            // View changes go through uiHandler. The permission check below runs right away
            // without waiting for them.
            activity.uiHandler.post(new Runnable() {
                public final void run() {
                    WatchFaceFileLoader.this.activity.downloadTimer.cancel();
                    WatchFaceFileLoader.this.activity.loadingLayout.setVisibility(View.GONE);
                    WatchFaceFileLoader.this.activity.contentLayout.setVisibility(View.VISIBLE);
                    WatchFaceFileLoader.this.activity.resultLayout.setVisibility(View.VISIBLE);
                    WatchFaceFileLoader.this.activity.updateViews();
                    // The install button gets its label and is enabled here, after fileBytes has
                    // been set.
                    WatchFaceFileLoader.this.activity.installButton.setText("Move To MI Fitness");
                    WatchFaceFileLoader.this.activity.installButton.setEnabled(true);
                    WatchFaceFileLoader.this.activity.nextButton.setVisibility(View.VISIBLE);
                }
            });

            // look for an already granted tree permission on the app's data folder
            ContentResolver contentResolver = activity.getContentResolver();
            boolean found = false;
            Uri uri = null;
            // Example: with three persisted grants where only the second matches, found becomes
            // true and uri is that grant's URI. If several grants match, the last one wins.
            for (int i = 0; i < contentResolver.getPersistedUriPermissions().size(); i++) {
                if (contentResolver.getPersistedUriPermissions().get(i).getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F" + activity.companionPackage)) {
                    found = true;
                    uri = contentResolver.getPersistedUriPermissions().get(i).getUri();
                }
            }
            // No grants at all, or none for this folder, means the user must pick the folder, and
            // openDocumentTree starts that.
            if (contentResolver.getPersistedUriPermissions().size() == 0 || !found) {
                SingleWatchFaceActivity.openDocumentTree(activity);
            } else {
                activity.saveToTree(contentResolver, uri);
            }
        } catch (IOException e) {
            // A failed load closes the dialog and says so, as a failed save does.
            activity.uiHandler.post(new Runnable() {
                public final void run() {
                    WatchFaceFileLoader.this.activity.downloadTimer.cancel();
                    WatchFaceFileLoader.this.activity.downloadDialog.dismiss();
                    Toast.makeText(activity, activity.getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
