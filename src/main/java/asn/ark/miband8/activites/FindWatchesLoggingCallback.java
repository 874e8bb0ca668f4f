/*
 * Applies a Parse watch-face query result to the activity reached through an AdapterListener, with
 * the same list, spinner and not-found handling as FindWatchesCallback. Unlike that class, it logs
 * the result count and does not change the recycler's visibility. On error it shows a short toast
 * and leaves everything else untouched.
 */
package asn.ark.miband8.activites;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import app.adapters.SearchResultsAdapter;

public final class FindWatchesLoggingCallback implements FindCallback<ParseObject> {

    public final FindWatchesActivity.AdapterListener listener;

    public FindWatchesLoggingCallback(FindWatchesActivity.AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public final void done(List<ParseObject> objects, ParseException e) {
        if (e == null) {
            // Cleared before filling so an earlier result does not remain; an empty result leaves
            // watchFaces empty and takes the else branch below.
            listener.outer.watchFaces.clear();
            for (int i = 0; i < objects.size(); i++) {
                SingleViewModel singleViewModel = new SingleViewModel(objects.get(i));
                listener.outer.watchFaces.add(singleViewModel);
            }
            listener.outer.loadingSpinner.setVisibility(View.GONE);
            if (listener.outer.watchFaces.size() > 0) {
                listener.outer.notFoundText.setVisibility(View.GONE);
                listener.outer.hintButton.setVisibility(View.GONE);
                listener.outer.makeCustomWatchFaceButton.setVisibility(View.GONE);
            } else {
                listener.outer.notFoundText.setText(listener.outer.getResources().getString(R.string.nothing_found));
                listener.outer.notFoundText.setVisibility(View.VISIBLE);
            }
            // Logged after the branch, so an empty result logs "done: 0".
            Log.d(listener.outer.logTag, "done: " + listener.outer.watchFaces.size());
            listener.outer.searchResultsAdapter = new SearchResultsAdapter(listener.outer, listener.outer.watchFaces);
            listener.outer.watchRecycler.setAdapter(listener.outer.searchResultsAdapter);
        } else {
            // fail
            Toast.makeText(listener.outer, listener.outer.getResources().getString(R.string.no_watch_faces_found), Toast.LENGTH_SHORT).show();
        }
    }
}
