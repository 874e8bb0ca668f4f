/*
 * First step of raising a watch face's download count. It reads the stored downloads value and
 * keeps it on the activity, then fetches the same object again by its id with a
 * DownloadCountSaveCallback, which writes the raised count. An error shows a toast and stops the
 * chain.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public final class DownloadCountLoadCallback implements GetCallback<ParseObject> {
    public final SingleWatchFaceActivity activity;
    public final ParseQuery<ParseObject> query;

    public DownloadCountLoadCallback(SingleWatchFaceActivity activity, ParseQuery<ParseObject> query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void done(ParseObject watchFace, ParseException e) {
        if (e == null) {
            // The value is parsed from its string form, so a stored 12 gives 12.
            int oldDownloads = Integer.valueOf(watchFace.get("downloads").toString());
            activity.downloadCount = oldDownloads;
            // e is always null in this branch.
            query.getInBackground(activity.watchFace.objectId, new DownloadCountSaveCallback(activity, e));
        } else {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
