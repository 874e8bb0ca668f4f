/*
 * Adds each row of a watch-face query to the find-watches screen's list as a SingleViewModel, then
 * refreshes that screen's adapter. Rows are appended to the list as it stands. An error shows the
 * exception message as a toast and leaves the list unchanged.
 */
package app.listeners;

import android.widget.Toast;

import asn.ark.miband8.activites.FindWatchesActivity;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class WatchesLoadCallback implements FindCallback<ParseObject> {
    public final FindWatchesActivity activity;

    public WatchesLoadCallback(FindWatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<ParseObject> watchFacesList, ParseException e) {
        if (e == null) {
            for (int i = 0; i < watchFacesList.size(); i++) {
                ParseObject object = watchFacesList.get(i);
                SingleViewModel watchFaceModel = new SingleViewModel(object);
                activity.watchFaces.add(watchFaceModel);
            }
            // One refresh after the loop covers all the new rows.
            activity.searchResultsAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
