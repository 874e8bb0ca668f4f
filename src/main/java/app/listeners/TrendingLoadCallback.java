/*
 * Replaces the trending screen's list with the query result and shows the empty-state layout when
 * nothing came back. It creates and attaches the adapter on first use, refreshes it and scrolls to
 * the top. An error shows a generic toast and keeps the old list, and the spinner is hidden in
 * both cases.
 */
package app.listeners;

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

public final class TrendingLoadCallback implements FindCallback<ParseObject> {
    public final TrendingActivity context;

    public TrendingLoadCallback(TrendingActivity activity) {
        context = activity;
    }

    @Override
    public final void done(List<ParseObject> watchFaces, ParseException e) {
        if (e == null) {
            // Cleared first so a repeated query replaces the previous rows instead of adding to
            // them.
            context.watchFaces.clear();
            context.lottieLayout.setVisibility(watchFaces.size() == 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < watchFaces.size(); i++) {
                ParseObject watchFace = watchFaces.get(i);

                SingleViewModel watchFaceVModel = new SingleViewModel(watchFace);
                context.watchFaces.add(watchFaceVModel);
            }
            // The adapter is built once, on the first successful result; later results reuse it.
            if (context.adapter == null) {
                context.adapter = new SearchResultsAdapter(context, context.watchFaces);
                context.trendRecycler.setAdapter(context.adapter);
            }
            context.adapter.notifyDataSetChanged();
            // Scrolls back to the top so the new list is seen from its first row.
            context.trendRecycler.scrollToPosition(0);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
        }
        context.loadingSpinner.setVisibility(View.GONE);
    }
}
