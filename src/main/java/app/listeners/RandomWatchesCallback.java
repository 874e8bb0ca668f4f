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
        RandomScroll context = activity;
        if (e == null) {
            for (int i = 0; i < watchFacesList.size(); i++) {
                context.watchFaces.add(new SingleViewModel(watchFacesList.get(i)));
            }
            context.adapter = new KolodaAdapter(context, context.watchFaces);
            context.kolodaView.setAdapter(context.adapter);
        } else {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
