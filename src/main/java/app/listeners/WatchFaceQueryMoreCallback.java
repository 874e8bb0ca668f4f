package app.listeners;

import android.view.View;
import android.widget.Toast;

import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Result of an applied language filter: replaces the custom watch face list with the first page.
 */
public final class WatchFaceQueryMoreCallback implements FindCallback {
    public final CustomWatchFace activity;

    public WatchFaceQueryMoreCallback(CustomWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public final void done(Object objects, Throwable throwable) {
        List<ParseObject> watchFacesList = (List<ParseObject>) objects;
        ParseException e = (ParseException) throwable;
        CustomWatchFace context = activity;
        if (e == null) {
            context.watchFaces.clear();
            for (int i = 0; i < watchFacesList.size(); i++) {
                SingleViewModel watchFaceModel = new SingleViewModel(watchFacesList.get(i));
                if (watchFacesList.get(i).get("position") != null || context.adFree) {
                    watchFaceModel.setLocked(false);
                }
                context.watchFaces.add(watchFaceModel);
            }
            context.adapter.d();
            context.watchRecycler.c0(0);
        } else {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        context.loadingView.setVisibility(View.GONE);
    }
}
