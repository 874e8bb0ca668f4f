/*
 * Runs a category search when a category tile is tapped. It writes the tag's data into
 * FindWatchesActivity's search state, resets the paging fields, shows the loading spinner and
 * starts a background Parse query. The activity is reached by casting the adapter's listener to
 * CategoryCallback, the only type CategoryAdapter's constructor accepts.
 */
package app.adapters;

import android.view.View;

import asn.ark.miband8.activites.FindWatchesActivity;
import asn.ark.miband8.activites.FindWatchesLoggingCallback;
import asn.ark.miband8.models.TagModel;

import com.parse.ParseObject;
import com.parse.ParseQuery;

public class TagClickListener implements View.OnClickListener{

    public final CategoryAdapter parent;
    public final int position;

    public TagClickListener(CategoryAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TagModel tag = parent.items.get(position);
        FindWatchesActivity.CategoryCallback callback = (FindWatchesActivity.CategoryCallback) parent.listener;
        FindWatchesActivity activity = callback.activity;

        activity.searchQuery = tag.data;
        // A new category search restarts paging, as a submitted search does.
        activity.queryOffset = 30;
        activity.maxItemCount = 0;
        activity.loadingSpinner.setVisibility(View.VISIBLE);
        // Load the watch faces matching the chosen category, newest first
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face8x");
        // The first page holds 30 items, matching the queryOffset of 30 set above for the next
        // page.
        parseQuery.setLimit(30);
        // whereContains is a substring match on for_search, so a tag data of "run" also matches
        // "running".
        parseQuery.whereContains("for_search", tag.data);
        parseQuery.orderByDescending("updatedAt");
        // findInBackground returns at once; the results reach FindWatchesLoggingCallback, which
        // wraps the same CategoryCallback.
        parseQuery.findInBackground(new FindWatchesLoggingCallback(callback));
    }
}
