package app.listeners;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.activites.PrimaryScreen;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Next page of the primary list: appends the rows, takes back the "Multi" the query added to the
 * languages, and lets paging go on once the list has grown.
 */
public final class QueryResultCallback implements FindCallback<ParseObject> {
    public final PrimaryScreen context;
    public final ArrayList<String> languages;

    public QueryResultCallback(PrimaryScreen context, ArrayList<String> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public final void done(List<ParseObject> watchFaceList, ParseException e) {
        languages.removeAll(Collections.singleton("Multi"));
        if (e == null) {
            for (int i = 0; i < watchFaceList.size(); i++) {
                context.watchFaces.add(new SingleViewModel(watchFaceList.get(i)));
            }
            context.watchFaceAdapter.notifyDataSetChanged();
            // An empty page leaves paging closed, as there is nothing more to load.
            if (watchFaceList.size() > 0) {
                context.previousTotal = context.watchFaces.size();
                context.isLoading = false;
            }
        } else {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        context.loadingSpinner.setVisibility(View.GONE);
    }
}
