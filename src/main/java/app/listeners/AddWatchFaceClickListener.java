/*
 * Picks a watch face and opens the single-watch-face activity for it, taking the first loaded face
 * from the primary screen or a built-in face when none can be read. The chosen face is stored in
 * AppState.currentWatchFace and also sent in the intent.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.PrimaryScreen;
import asn.ark.miband8.activites.SingleWatchFaceActivity;
import asn.ark.miband8.models.SingleViewModel;

import common.AppState;

public final class AddWatchFaceClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public AddWatchFaceClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        PrimaryScreen screen = navigator.screen;
        try {
            // Throws IndexOutOfBoundsException on an empty list and NullPointerException if
            // watchFaces is null; the catch below takes both.
            AppState.currentWatchFace = screen.watchFaces.get(0);
        } catch (Exception e) {
            // Fall back to a built-in watch face when the list is not loaded
            String json = "{\"file_size\":536,\"author_name\":\"Sample Author\",\"compareDate\":\"20230429\",\"date_added\":\"29/04/2023\",\"downloads\":215,\"file_name\":\"0019156147f2bc8a50833c36dadcd72a.bin\",\"isAnalog\":false,\"isDigital\":false,\"language\":\"English\",\"locked\":true,\"objectId\":\"XjpBW7mqQV\",\"preview_file_name\":\"0019156147f2bc8a50833c36dadcd72a_preview.png\",\"tags\":[\"Default Watchfaces\",\"Mi Fitness\"]}";
            AppState.currentWatchFace = new com.google.gson.Gson().fromJson(json, SingleViewModel.class);
        }

        Intent nextActivity = new Intent(screen, SingleWatchFaceActivity.class);
        // The object itself goes in as an extra, so SingleViewModel must be Serializable or
        // Parcelable for this putExtra overload to compile.
        nextActivity.putExtra("object", AppState.currentWatchFace);
        nextActivity.putExtra("from", "add");
        screen.startActivity(nextActivity);
    }
}
