/*
 * Receives the backend's face rows for RandomScroll and turns each one into a SingleViewModel on
 * the activity's list. Only after that does it build the card deck's adapter; on failure it shows
 * the error message as a toast.
 */
package app.listeners;

import android.widget.Toast;

import app.adapters.KolodaAdapter;
import asn.ark.miband8.activites.RandomScroll;
import asn.ark.miband8.models.SingleViewModel;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Fills RandomScroll's cards with the loaded faces and hands them to the card deck.
 */
public final class RandomWatchesCallback implements FindCallback<ParseObject> {
    public final RandomScroll activity;

    public RandomWatchesCallback(RandomScroll activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<ParseObject> watchFacesList, ParseException e) {
        if (e == null) {
            for (int i = 0; i < watchFacesList.size(); i++) {
                activity.watchFaces.add(new SingleViewModel(watchFacesList.get(i)));
            }
            // Each success makes a new adapter over the whole list, which is never cleared here.
            // On error the deck keeps whatever adapter it had.
            activity.adapter = new KolodaAdapter(activity, activity.watchFaces);
            activity.kolodaView.setAdapter(activity.adapter);
        } else {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
