/*
 * Handles the result of a Parse watch-face query for the search screen, working entirely on state
 * held by listener.outer. On success it replaces outer's watchFaces with one SingleViewModel per
 * returned object, hides the spinner, switches the not-found views by whether anything came back,
 * and gives the recycler a new SearchResultsAdapter over that list. On error it only shows a short
 * toast, leaving the list, spinner and recycler as they were.
 */
package asn.ark.miband8.activites;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import app.adapters.SearchResultsAdapter;

public final class FindWatchesCallback implements FindCallback<ParseObject> {

    public final FindWatchesActivity.QueryTextListener listener;

    public FindWatchesCallback(FindWatchesActivity.QueryTextListener listener) {
        this.listener = listener;
    }

    @Override
    public final void done(List<ParseObject> objects, ParseException e) {
        if (e == null) {
            // Cleared first so the results of an earlier search are replaced, not appended; zero
            // objects leave the list empty.
            listener.outer.watchFaces.clear();
            for (int i = 0; i < objects.size(); i++) {
                SingleViewModel singleViewModel = new SingleViewModel(objects.get(i));
                listener.outer.watchFaces.add(singleViewModel);
            }
            listener.outer.loadingSpinner.setVisibility(View.GONE);
            // Any result hides the not-found text and both buttons; e.g. 3 returned objects give
            // size 3 and take this branch.
            if (listener.outer.watchFaces.size() > 0) {
                listener.outer.notFoundText.setVisibility(View.GONE);
                listener.outer.hintButton.setVisibility(View.GONE);
                listener.outer.makeCustomWatchFaceButton.setVisibility(View.GONE);
            } else {
                // With no results notFoundText shows nothing_found; hintButton and makeCustomWatchFaceButton
                // are not touched in this branch.
                listener.outer.notFoundText.setText(listener.outer.getResources().getString(R.string.nothing_found));
                listener.outer.notFoundText.setVisibility(View.VISIBLE);
            }
            // A new adapter wraps the same list object on every successful search.
            listener.outer.searchResultsAdapter = new SearchResultsAdapter(listener.outer, listener.outer.watchFaces);
            listener.outer.watchRecycler.setAdapter(listener.outer.searchResultsAdapter);
            // The search hid the grid while it ran.
            listener.outer.watchRecycler.setVisibility(View.VISIBLE);
        } else {
            // fail
            Toast.makeText(listener.outer, listener.outer.getResources().getString(R.string.no_watch_faces_found), Toast.LENGTH_SHORT).show();
        }
    }
}
