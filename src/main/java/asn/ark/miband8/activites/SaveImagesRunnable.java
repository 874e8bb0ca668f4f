/*
 * Writes the current watch face bitmap to disk in the custom watch face images folder, as a
 * full-size background PNG and a 122x310 preview PNG. It then hands off to PreviewBuilder, which
 * builds the watch face on the same thread. A write failure is rethrown unchecked and the build
 * step is skipped.
 */
package asn.ark.miband8.activites;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.watchface.send.CustomWatchFaceUtils;

final class SaveImagesRunnable implements Runnable{
    final SingleWatchFaceActivity activity;

    SaveImagesRunnable(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap displayBitmap = activity.watchFaceBitmap;

        PreviewBuilder previewBuilder = new PreviewBuilder(this);

        // Scale the displayBitmap down to 122x310 for the preview
        Bitmap previewScaledBitmap = Bitmap.createScaledBitmap(displayBitmap, 122, 310, true);


        // Target paths for the background and preview images
        String bgImagePath = CustomWatchFaceUtils.getCustomDir(activity) + ".customwatch/images/" + "bgx.png";
        // The folder and file names are appended straight to getCustomDir's result with no
        // separator added.
        String previewImagePath = CustomWatchFaceUtils.getCustomDir(activity) + ".customwatch/images/" + "preview.png";


        File bgImage = new File(bgImagePath);
        File previewImage = new File(previewImagePath);
        // Opening both streams creates or truncates the two files before any image data is
        // compressed.
        try (OutputStream bgImageFO = new FileOutputStream(bgImage);
             OutputStream previewImageFO = new FileOutputStream(previewImage)) {

            ByteArrayOutputStream bgStream = new ByteArrayOutputStream();
            ByteArrayOutputStream previewStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 has no effect. Each image is compressed
            // fully into memory before it is written.
            displayBitmap.compress(Bitmap.CompressFormat.PNG, 0, bgStream);
            previewScaledBitmap.compress(Bitmap.CompressFormat.PNG, 0, previewStream);
            byte[] bgByteArray = bgStream.toByteArray();
            byte[] previewByteArray = previewStream.toByteArray();

            bgImageFO.write(bgByteArray);
            bgImageFO.flush();
            bgImageFO.close();

            previewImageFO.write(previewByteArray);
            previewImageFO.flush();
            previewImageFO.close();

        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Reached only when both files were written, since any failure above throws.
        previewBuilder.buildPreview();

    }

}
