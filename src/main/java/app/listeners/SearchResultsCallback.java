/*
 * Takes the result of a search query and appends each row to the search screen's results as a
 * SingleViewModel. It then refreshes the adapter and hides the spinner. On error it shows the
 * exception message as a toast and leaves the spinner visible.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.activites.SearchActivity;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class SearchResultsCallback implements FindCallback<ParseObject> {
    public final SearchActivity context;

    public SearchResultsCallback(SearchActivity context) {
        this.context = context;
    }

    @Override
    public final void done(List<ParseObject> watchFacesList, ParseException e) {
        if (e == null) {
            for (int i = 0; i < watchFacesList.size(); i++) {
                ParseObject watchFace = watchFacesList.get(i);
                SingleViewModel watchFaceVModel = new SingleViewModel(watchFace);
                // Rows are appended to whatever results already holds.
                context.results.add(watchFaceVModel);
            }
            context.adapter.notifyDataSetChanged();
            context.loadingSpinner.setVisibility(View.GONE);
        } else {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
