/*
 * Does the same work as TrendingLoadCallback: clear the list, fill it, toggle the empty state,
 * create the adapter on first use, refresh it and scroll to the top. It also writes each face's
 * date added and download count to the debug log under the parse tag. An error shows a generic
 * toast and keeps the previous rows.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.TrendingActivity;
import asn.ark.miband8.models.SingleViewModel;

import app.adapters.SearchResultsAdapter;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class TrendingLoadLoggingCallback implements FindCallback<ParseObject> {
    public final TrendingActivity context;

    public TrendingLoadLoggingCallback(TrendingActivity activity) {
        context = activity;
    }


    @Override
    public final void done(List<ParseObject> watchFaces, ParseException e) {
        if (e == null) {
            context.watchFaces.clear();
            // An empty result shows the empty-state layout; one or more rows hide it.
            context.lottieLayout.setVisibility(watchFaces.size() == 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < watchFaces.size(); i++) {
                ParseObject watchFace = watchFaces.get(i);

                SingleViewModel watchFaceVModel = new SingleViewModel(watchFace);
                context.watchFaces.add(watchFaceVModel);

                // One log line per row, in the form done: date - downloads.
                Log.d("parse", "done: " + watchFaceVModel.getDateAdded() + " - " + watchFaceVModel.getDownloads());
            }
            if (context.adapter == null) {
                context.adapter = new SearchResultsAdapter(context, context.watchFaces);
                context.trendRecycler.setAdapter(context.adapter);
            }
            context.adapter.notifyDataSetChanged();
            context.trendRecycler.scrollToPosition(0);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
        }
        // Hidden on both success and error.
        context.loadingSpinner.setVisibility(View.GONE);
    }
}
