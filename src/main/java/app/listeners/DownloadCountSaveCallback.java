/*
 * Second step of the download count update. On the fetched object it stores downloadCount plus
 * downloadIncrement as the new downloads value and saves in the background without waiting for the
 * result. A fetch error shows a toast.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class DownloadCountSaveCallback implements GetCallback<ParseObject> {
    public final SingleWatchFaceActivity activity;
    public final ParseException error;

    public DownloadCountSaveCallback(SingleWatchFaceActivity activity, ParseException error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void done(ParseObject watchFace, ParseException e) {
        if (e == null) {
            // Example: a stored count of 40 with an increment of 1 saves 41.
            int newDownloads = activity.downloadCount + activity.downloadIncrement;
            watchFace.put("downloads", newDownloads);
            watchFace.saveInBackground();
        } else {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
