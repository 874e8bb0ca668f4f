/*
 * Shows a swipeable card deck of watch faces fetched from a random position in watch_face8x.
 * Without a network it shows a toast and leaves at once. Otherwise it picks an ad mode and
 * installs a deck listener. It then sends one query for 20 rows, most recently updated first,
 * whose results go to RandomWatchesCallback with this activity.
 */
package asn.ark.miband8.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import asn.ark.miband8.R;
import asn.ark.miband8.models.SingleViewModel;

import app.adapters.KolodaAdapter;
import common.AppState;
import app.listeners.RandomWatchesCallback;
import app.watchface.send.AdEligibility;
import app.watchface.send.AdHelper;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.yalantis.library.Koloda;
import com.yalantis.library.KolodaListener;

import java.util.ArrayList;

public class RandomScroll extends AppCompatActivity {

    public Koloda kolodaView;
    public KolodaAdapter adapter;
    public FrameLayout nativeAdContainer;
    public final String logTag = "randomscrolle";

    public ArrayList<SingleViewModel> watchFaces;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_scroll);

        final AdHelper adHelper = new AdHelper(this);
        kolodaView = findViewById(R.id.koloda);
        nativeAdContainer = findViewById(R.id.native_ad);

        // Check network availability
        if (!AppState.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            // Leaving returns from onCreate, so no ad or query is started.
            onBackPressed();
            return;
        }


        // Eligible users get no ad; others get a native ad if AppState.nativeAdEnabled, otherwise
        // a banner with the native container hidden.
        final boolean isEligible =
                AdEligibility.isEligible(this);

        //Pro mode
        if (isEligible) {
            nativeAdContainer.setVisibility(View.GONE);
        } else {
            if (AppState.nativeAdEnabled) {
                adHelper.showNativeAd();
            } else {
                adHelper.loadBannerAd();
                nativeAdContainer.setVisibility(View.GONE);
            }
        }


        // Every deck event is accepted and ignored.
        final KolodaListener kolodaListener = new KolodaListener() {
            @Override
            public void onCardSwipedLeft(int i) {
            }

            @Override
            public void onCardSwipedRight(int i) {
            }

            @Override
            public void onCardSingleTap(int i) {
            }

            @Override
            public void onEmptyDeck() {
            }

            @Override
            public void onCardDrag(int i, View v, float v1) {
            }
        };

        kolodaView.setKolodaListener(kolodaListener);


        // Created before the query is sent.
        watchFaces = new ArrayList<>();

        final ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face8x");
        parseQuery.setLimit(20);
        // Math.random() returns a value in [0, 1), and the cast truncates the product, so the skip
        // runs from 0 to just below AppState.maxSkip; if maxSkip were 1000, a draw of 0.42 gives
        // skip 420.
        parseQuery.setSkip((int) (Math.random()* AppState.maxSkip));
        parseQuery.orderByDescending("updatedAt");
        parseQuery.findInBackground(new RandomWatchesCallback(RandomScroll.this));
    }
}
