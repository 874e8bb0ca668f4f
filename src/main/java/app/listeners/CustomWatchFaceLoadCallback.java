/*
 * Receives the result of a watch-face query for the custom watch face screen. Each row is wrapped
 * in a SingleViewModel and appended to the screen's list, and the adapter is refreshed once. An
 * error shows the exception message as a toast, and the loading view is hidden in both cases.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class CustomWatchFaceLoadCallback implements FindCallback<ParseObject> {
    public final CustomWatchFace context;

    public CustomWatchFaceLoadCallback(CustomWatchFace context) {
        this.context = context;
    }

    @Override
    public final void done(List<ParseObject> watchFacesList, ParseException e) {
        if (e == null) {
            for (int i = 0; i < watchFacesList.size(); i++) {
                ParseObject object = watchFacesList.get(i);
                SingleViewModel watchFaceModel = new SingleViewModel(object);
                // A row with any position value, or an ad-free user, unlocks the face. Otherwise
                // the model keeps the lock state its constructor set.
                if (watchFacesList.get(i).get("position") != null || context.adFree) {
                    watchFaceModel.setLocked(false);
                }
                // Rows are appended, so entries already in watchFaces stay.
                context.watchFaces.add(watchFaceModel);
            }
            context.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        context.loadingView.setVisibility(View.GONE);
    }
}
