/*
 * Copies the custom folder's customwatch1.bin into the public downloads folder as fileName plus
 * .bin, then shows a downloaded toast. The name is fixed when the task is built, and toasts are
 * shown directly, so the task is meant to run on the UI handler.
 */
package app.listeners;

import android.os.Environment;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

import app.watchface.send.CustomWatchFaceUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadWatchFaceTask implements Runnable {
    public final SingleWatchFaceActivity context;
    public final String fileName;

    public DownloadWatchFaceTask(SingleWatchFaceActivity context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        try {
            InputStream customInputStream = new FileInputStream(CustomWatchFaceUtils.getCustomDir(context) + "customwatch1.bin");
            // Example: a fileName of myface writes myface.bin in the downloads folder, and an
            // existing file of that name is overwritten.
            OutputStream customOutputStream = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + this.fileName + ".bin");
            CustomWatchFaceUtils.copy(customInputStream, customOutputStream);
            Toast.makeText(context, context.getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
        } catch (ArrayIndexOutOfBoundsException | FileNotFoundException e) {
            Toast.makeText(context, context.getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            context.loadingDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            context.loadingDialog.dismiss();
        }
    }
}
