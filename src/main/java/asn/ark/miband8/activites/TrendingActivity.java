/*
 * Shows the most recently updated watch faces in a grid, with a horizontal row of period tags
 * above it and an ad slot. On create it picks a native ad, a banner ad or none, and builds six
 * tags with the first one selected. It then queries up to 70 rows from Parse in the background,
 * and the result fills watchFaces and a new SearchResultsAdapter. An empty result shows an
 * empty-state layout; an error only shows a toast and leaves the spinner visible.
 */
package asn.ark.miband8.activites;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.customview.CustomGridLayoutManager;
import asn.ark.miband8.models.SingleViewModel;
import asn.ark.miband8.models.TagModel;

import app.adapters.TagFilterAdapter;
import app.adapters.SearchResultsAdapter;

import app.watchface.send.AdEligibility;
import app.watchface.send.AdHelper;

import com.github.ybq.android.spinkit.SpinKitView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import common.AppState;

public class TrendingActivity extends AppCompatActivity  {


    public SearchResultsAdapter adapter;
    public ArrayList<SingleViewModel> watchFaces;
    public ImageView backButton;
    public SpinKitView loadingSpinner;
    public RecyclerView tagsRecycler;
    public RecyclerView trendRecycler;
    public ArrayList<TagModel> tags;
    public LinearLayout lottieLayout;
    public FrameLayout nativeAdContainer;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);

        AdHelper adHelper = new AdHelper(this);
        nativeAdContainer = findViewById(R.id.native_ad);
        lottieLayout = findViewById(R.id.lottie_layout);


        trendRecycler = findViewById(R.id.trendRecyler);

        loadingSpinner = findViewById(R.id.spin_kit);
        tagsRecycler = findViewById(R.id.trendingTagsRecycler);
        backButton = findViewById(R.id.backButtonTrend);

        watchFaces = new ArrayList<>();

        if (!AppState.isInternetAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        // Ads are shown only when isEligible returns false; when it returns true, the container is
        // hidden and no ad is loaded.
        if (!AdEligibility.isEligible(this)) {
            // nativeAdEnabled is filled from the server config that SplashScreen reads. When it is
            // false, a banner is shown and the native container is hidden.
            if (AppState.nativeAdEnabled) {
                adHelper.showNativeAd();
            } else {
                adHelper.showBannerAd();
                nativeAdContainer.setVisibility(View.GONE);
            }
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

        tags = new ArrayList<>();
        // The first argument is the period key and the second is the localized label.
        tags.add(new TagModel("user's choice",getResources().getString(R.string.users_choice)));
        tags.add(new TagModel("week",getResources().getString(R.string.this_week)));
        tags.add(new TagModel("previous week", getResources().getString(R.string.previous_week)));
        tags.add(new TagModel("month", getResources().getString(R.string.this_month)));
        tags.add(new TagModel("previous month", getResources().getString(R.string.previous_month)));
        tags.add(new TagModel("year", getResources().getString(R.string.yearly)));


        // Only the first tag starts selected; the list loaded below is not filtered by period.
        tags.get(0).selected = true;

        tagsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tag taps are routed to a TagFilterCallback that holds this activity.
        TagFilterAdapter tagFilterAdapter = new TagFilterAdapter(this, tags, new TagFilterCallback(this));
        tagsRecycler.setAdapter(tagFilterAdapter);


        // Create an instance of your custom GridLayoutManager
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager();

    // Set the layout manager on the RecyclerView
        trendRecycler.setLayoutManager(gridLayoutManager);


        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face8x");
        // The query returns at most 70 watch faces, the most recently updated first.
        query.setLimit(70);
        query.orderByDescending("updatedAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {

                    // An empty result shows the empty-state layout, but an empty adapter is still
                    // set and the spinner hidden.
                    if (objects.size() == 0) {
                       lottieLayout.setVisibility(View.VISIBLE);
                    } else {
                        lottieLayout.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < objects.size(); i++) {
                        // Each row is wrapped in a SingleViewModel and appended to watchFaces,
                        // which starts empty in onCreate.
                        SingleViewModel singleViewModel = new SingleViewModel(objects.get(i));
                        watchFaces.add(singleViewModel);
                        Log.d("parse", "done: "+singleViewModel.getDateAdded()+ " - "+singleViewModel.getDownloads());
                    }
                    Log.d("parse", "done: "+watchFaces.size());
                    // A new adapter is built once all rows are added, rather than an existing one
                    // being updated.
                    adapter = new SearchResultsAdapter(TrendingActivity.this, watchFaces );
                    trendRecycler.setAdapter(adapter);
                    loadingSpinner.setVisibility(View.GONE);

                } else {
                    // On failure the spinner stays visible and no adapter is set.
                    Toast.makeText(TrendingActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves the same as the system Back.
                onBackPressed();
            }
        });

    }

    /**
     * Given to the period tags, whose taps reload owner's list for the chosen period.
     */
    public static final class TagFilterCallback implements TagFilterAdapter.TagFilterListener {
        public final TrendingActivity owner;

        public TagFilterCallback(TrendingActivity owner) {
            this.owner = owner;
        }
    }
}
