/*
 * Reacts to the end of a custom watch face download. When a task tagged "file" finishes, the file
 * at filePath is unzipped on a new thread into the activity's custom directory, and a status line
 * is posted through the activity's uiHandler. On a failed download, the activity's progress, title
 * and size views are reset and the error is shown in a toast. Both paths unregister this listener
 * from the activity's downloadManager.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

import app.watchface.send.CustomWatchFaceUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;

/**
 * Download callbacks for importing a custom watch face. Only onCompleted and onError act; every
 * other callback does nothing.
 */
public final class CustomWatchFaceImportListener implements FetchListener {
    public final SingleWatchFaceActivity activity;
    /**
     * Local path of the downloaded archive. onCompleted unzips this path, not a path read from the
     * Download task.
     */
    public final String filePath;

    public CustomWatchFaceImportListener(SingleWatchFaceActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onAdded(Download task) {

    }

    @Override
    public void onWaitingNetwork(Download task) {

    }

    @Override
    public void onQueued(Download task, boolean waitingOnNetwork) {

    }

    @Override
    public void onPaused(Download task) {

    }

    @Override
    public void onCompleted(Download task) {
        // Only a task whose getTag() value equals "file" is extracted and unregistered. Other tasks
        // leave this listener registered.
        if (task.getTag().equals("file")) {
            // Shadows the field with a local copy. The runnable below reads the field again
            // through CustomWatchFaceImportListener.this.
            SingleWatchFaceActivity activity = this.activity;
            // Extract the downloaded file off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SingleWatchFaceActivity activity = CustomWatchFaceImportListener.this.activity;
                    String filePath = CustomWatchFaceImportListener.this.filePath;
                    try {
                        // The target is the string returned by getCustomDir with ".customwatch"
                        // appended directly, with no separator added here.
                        CustomWatchFaceUtils.unzip(new File(filePath), new File(CustomWatchFaceUtils.getCustomDir(CustomWatchFaceImportListener.this.activity) + ".customwatch"));
                        // showStatus is posted through uiHandler rather than called from this
                        // worker thread, because Android views may only be changed from the thread
                        // that owns them.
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
                        // The failure is logged here and reported only through the posted status
                        // text below; nothing is rethrown.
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

            // Runs right after start(), so the listener is removed while extraction may still be
            // in progress. The worker thread does not need the listener registration.
            activity.downloadManager.removeListener(this);
        }
    }

    /**
     * Unlike onCompleted, this does not check the task's tag. Any failed download reported here
     * resets the views and unregisters the listener.
     */
    @Override
    public void onError(Download task, Error error, Throwable exception) {
        SingleWatchFaceActivity activity = this.activity;
        String im = activity.getResources().getString(R.string.delete_folder_new);
        activity.progress.setProgress(0);
        activity.titleView.setText(im);
        // The size view is set to the literal text "-1".
        activity.sizeView.setText("-1");
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
        activity.downloadManager.removeListener(this);
    }

    @Override
    public void onResumed(Download task) {

    }

    @Override
    public void onProgress(Download task, long etaInMilliSeconds, long downloadedBytesPerSecond) {

    }

    @Override
    public void onCancelled(Download task) {

    }

    @Override
    public void onRemoved(Download task) {

    }

    @Override
    public void onDeleted(Download task) {

    }

    @Override
    public void onStarted(Download task, List<DownloadBlock> downloadBlocks, int totalBlocks) {

    }

    @Override
    public void onDownloadBlockUpdated(Download task, DownloadBlock downloadBlock, int totalBlocks) {

    }
}
