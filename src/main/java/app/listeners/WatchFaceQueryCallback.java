package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.adapters.CustomWatchFaceAdapter;
import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import listeners.WatchFaceSelectionListener;

/**
 * First page of custom watch faces: fills the list and sets up the grid's adapter.
 */
public final class WatchFaceQueryCallback implements FindCallback {
    public final CustomWatchFace activity;

    public WatchFaceQueryCallback(CustomWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public final void done(Object objects, Throwable throwable) {
        List<ParseObject> watchFacesList = (List<ParseObject>) objects;
        ParseException e = (ParseException) throwable;
        CustomWatchFace context = activity;
        if (e == null) {
            for (int i = 0; i < watchFacesList.size(); i++) {
                SingleViewModel watchFaceModel = new SingleViewModel(watchFacesList.get(i));
                // Unlocked when it has a "position" or the user is ad-free.
                if (watchFacesList.get(i).get("position") != null || context.adFree) {
                    watchFaceModel.setLocked(false);
                }
                context.watchFaces.add(watchFaceModel);
            }
            context.adapter = new CustomWatchFaceAdapter(context, context.watchFaces, new WatchFaceSelectionListener(this));
            context.watchRecycler.setAdapter(context.adapter);
        } else {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        context.loadingView.setVisibility(View.GONE);
    }
}
