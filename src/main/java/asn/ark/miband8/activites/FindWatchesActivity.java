/*
 * Lets the user browse watch faces from the Parse class watch_face8x in a grid, by typed search,
 * by a row of category tiles, and by infinite scrolling. onCreate picks an ad mode, builds ten
 * category tags, sets up the two RecyclerViews, and installs listeners for the search box, the
 * grid's scroll, the hint dialog and the navigation buttons. Submitting a search clears
 * watchFaces, resets the paging counters and fetches 30 rows. The scroll listener then requests
 * further 30-row pages with the same searchQuery, and isLoading with maxItemCount keeps only one
 * page outstanding at a time. onCreate issues no query of its own, so the grid stays empty until
 * something fills watchFaces.
 */
package asn.ark.miband8.activites;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.adapters.SearchResultsAdapter;
import common.AppState;
import app.listeners.DismissWatchesDialogListener;
import app.listeners.WatchesLoadCallback;
import app.watchface.send.AdEligibility;
import app.watchface.send.AdHelper;
import app.watchface.send.AdLoadListener;

import asn.ark.miband8.R;
import asn.ark.miband8.customview.CustomGridLayoutManager;
import asn.ark.miband8.models.SingleViewModel;
import asn.ark.miband8.models.TagModel;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The activity itself is handed to WatchesLoadCallback, DismissWatchesDialogListener,
 * CategoryCallback and the search listener, so those objects receive the public views, lists and
 * paging counters declared here.
 */
public class FindWatchesActivity extends AppCompatActivity {

    /**
     * Both are replaced on every hint tap; dialog refers to the hint dialog shown most recently.
     */
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;

    public RecyclerView categoryRecycler, watchRecycler;
    public LinearLayout categoryContainer;
    public SearchView searchView;
    public SpinKitView loadingSpinner;
    public Button hintButton, makeCustomWatchFaceButton;
    public RelativeLayout backButton, categoryToggle;
    public ImageView directionIcon;
    public TextView notFoundText;
    public LinearLayout adWrapper;
    public SearchResultsAdapter searchResultsAdapter;
    public FrameLayout nativeAdFrame;
    public FirebaseAnalytics analytics;

    /**
     * The grid's adapter is built over this same list object in onCreate; a new search or a
     * cleared box empties it with clear() rather than assigning a new list.
     */
    public ArrayList<SingleViewModel> watchFaces;
    /**
     * Filled once in onCreate with ten fixed categories and given to CategoryAdapter.
     */
    public ArrayList<TagModel> tags;

    public final String logTag = "FindWatchesActivity";
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the last submitted query after case normalization; every scroll page filters
     * for_search with it, and clearing the box after a search sets it back to empty.
     */
    public String searchQuery = "";
    /**
     * Skip value for the next page request. It grows by 30 per request, giving skips of 30, 60, 90
     * and so on.
     */
    public int queryOffset = 30;
    /**
     * maxItemCount is the grid size recorded when the last page arrived; the other three are
     * refreshed on each scroll event. Searches reset maxItemCount to 0 so the first page of new
     * results counts as growth.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount, maxItemCount = 0;
    // To avoid excessive ParseQuery in short duration.
    public boolean isLoading = true;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    public final int visibleThreshold = 5;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_watches);

        // Only the two non-eligible ad branches below use this helper.
        final AdHelper adHelper = new AdHelper(this);

        categoryRecycler = findViewById(R.id.recyclerForSearchCategories);
        watchRecycler = findViewById(R.id.recyclerForFindWatchesActivity);
        categoryContainer = findViewById(R.id.containerForCategories);
        searchView = findViewById(R.id.searchView);
        loadingSpinner = findViewById(R.id.spin_kit_in_FindWatches);
        directionIcon = findViewById(R.id.direction);
        adWrapper = findViewById(R.id.adframeBigLayoutWrapperInFindWatches);
        backButton = findViewById(R.id.backButtonFindWatches);
        categoryToggle = findViewById(R.id.callMeUp);
        notFoundText = findViewById(R.id.notFoundTextinFindWatches);
        hintButton = findViewById(R.id.hint);
        makeCustomWatchFaceButton = findViewById(R.id.makeCustomWatchFaceButtonInFind);
        nativeAdFrame = findViewById(R.id.native_ad);
        watchFaces = new ArrayList<>();
        tags = new ArrayList<>();

        analytics = FirebaseAnalytics.getInstance(this);

        // Only warns; setup continues and later queries are still sent.
        if (!AppState.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
        }

        // Exactly one ad mode applies: eligible users get no ad and the wrapper is hidden,
        // otherwise a native ad if AppState.nativeAdEnabled, else the collapsible banner assembled
        // in the last branch.
        final boolean isEligible =
                AdEligibility.isEligible(this);

        //Pro mode
        if (isEligible) {
            adWrapper.setVisibility(View.GONE);
        } else if (AppState.nativeAdEnabled) {
            adHelper.showNativeAd();
        } else {
            adHelper.adView = new AdView(this);
            adHelper.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adHelper.adContainer = findViewById(R.id.banner_ad);
            adHelper.adContainer.setVisibility(View.VISIBLE);
            TextView bannerTextSpace = findViewById(R.id.banner_text_space);
            // Gives the spacer full width and the height AdHelper reports for the banner.
            bannerTextSpace.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHelper.getAdHeight(this)));
            FrameLayout nativeAd = findViewById(R.id.native_ad);
            nativeAd.setVisibility(View.GONE);
            // The AdView is attached to its container before it is sized and loaded.
            adHelper.adContainer.addView(adHelper.adView);
            // Collapsible banner anchored at the bottom
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = requestBuilder.build();
            // The Mobile Ads SDK requires an AdView's size and ad unit id to be set before loadAd
            // is called.
            AdSize adSize = adHelper.getAdSize();
            adHelper.adView.setAdSize(adSize);
            adHelper.adView.loadAd(adRequest);
            adHelper.adView.setAdListener(new AdLoadListener(adHelper));
            nativeAdFrame.setVisibility(View.GONE);
        }

        // Each category is a fixed key, a localized label from string resources and a preview path
        // appended to AppState.baseUrl, for example key "game" with baseUrl + "preview/games.jpg".
        tags.add(new TagModel("game", getResources().getString(R.string.game), AppState.baseUrl + "preview/games.jpg"));
        tags.add(new TagModel("anime", getResources().getString(R.string.anime), AppState.baseUrl + "preview/anime.jpg"));
        tags.add(new TagModel("sport", getResources().getString(R.string.sport), AppState.baseUrl + "preview/sports.jpg"));
        tags.add(new TagModel("big numbers", getResources().getString(R.string.big_numbers), AppState.baseUrl + "preview/big_number.jpg"));
        tags.add(new TagModel("nature", getResources().getString(R.string.nature), AppState.baseUrl + "preview/nature.jpg"));
        tags.add(new TagModel("simple", getResources().getString(R.string.simple), AppState.baseUrl + "preview/simple.jpg"));
        tags.add(new TagModel("detailed", getResources().getString(R.string.detailed), AppState.baseUrl + "preview/detailed.jpg"));
        tags.add(new TagModel("red", getResources().getString(R.string.red), AppState.baseUrl + "preview/red_category.jpg"));
        tags.add(new TagModel("green", getResources().getString(R.string.green), AppState.baseUrl + "preview/green_category.jpg"));
        tags.add(new TagModel("blue", getResources().getString(R.string.blue), AppState.baseUrl + "preview/blue_category.jpg"));


        // Categories scroll horizontally in their own row, independent of the grid below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(linearLayoutManager);

        // Held final because the scroll listener reads its item count and first visible position.
        final CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager();
        watchRecycler.setLayoutManager(gridLayoutManager);
        searchResultsAdapter = new SearchResultsAdapter(this, watchFaces);
        watchRecycler.setAdapter(searchResultsAdapter);


        // Inside this anonymous subclass, this is the listener and not the activity, which is why
        // the callbacks below are built with this and reach the activity through outer.
        searchView.setOnQueryTextListener(new QueryTextListener(this) {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The raw text is logged before it is normalized.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
                analytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);

                // Capitalizes the first letter and lower-cases the rest, so "RED car" becomes "Red
                // car".
                query = query.substring(0, 1).toUpperCase() + query.substring(1).toLowerCase();
                searchQuery = query;
                // A new search, or the reload below, restarts paging: its next page follows its
                // own first 30 rows.
                queryOffset = 30;
                maxItemCount = 0;
                loadingSpinner.setVisibility(View.VISIBLE);
                watchRecycler.setVisibility(View.INVISIBLE);
                // First page: up to 30 rows whose for_search contains the normalized query, most
                // recently updated first.
                ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face8x");
                parseQuery.setLimit(30);
                parseQuery.whereContains("for_search", query);
                parseQuery.orderByDescending("updatedAt");
                // The list is emptied before the request is sent, so the new query's rows do not
                // append to the previous results.
                if (watchFaces.size() > 0) {
                    watchFaces.clear();
                }
                parseQuery.findInBackground(new FindWatchesCallback(this));

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
               // Fires only when the box becomes empty after a search: after submitting "Red" and
               // clearing the box, this reloads the newest 30 rows with no text filter. Clearing
               // when no search was made, and every non-empty keystroke, sends no query.
               if (newText.isEmpty() && !searchQuery.isEmpty()) {
                   queryOffset = 30;
                   maxItemCount = 0;
                   loadingSpinner.setVisibility(View.VISIBLE);
                   watchRecycler.setVisibility(View.INVISIBLE);
                   ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face8x");
                   parseQuery.setLimit(30);
                   parseQuery.orderByDescending("updatedAt");
                   watchFaces.clear();
                   parseQuery.findInBackground(new FindWatchesCallback(this));
                   // Typed text filters later pages only once it is submitted.
                   searchQuery = newText;
               }
               return true;
            }
        });

        final CategoryAdapter categoryAdapter = new CategoryAdapter(this, tags, new CategoryCallback(this));

        categoryRecycler.setAdapter(categoryAdapter);


        // Pages the grid: a scroll event requests the next 30 rows once the end is near, and
        // isLoading blocks further requests until the list has grown.
        watchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // getChildCount counts only the item views currently laid out, not the whole list.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                Log.i("Yaeye!", " " + totalItemCount + " "+ maxItemCount);

                // The list growing past maxItemCount marks the outstanding page as arrived: after
                // a search fills 30 rows with maxItemCount at 0, isLoading turns false and
                // maxItemCount becomes 30. If a page adds no rows, isLoading stays true and no
                // further page is requested.
                if (isLoading) {
                    if (totalItemCount > maxItemCount) {
                        isLoading = false;
                        maxItemCount = totalItemCount;
                    }
                }


                // Requests a page when the rows beyond the visible ones come within
                // visibleThreshold of the first visible position: with 30 rows, 8 laid out and the
                // first visible at 18, 22 <= 23 holds.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    Log.i("Yaeye!", "end called");

                        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face8x");
                        parseQuery.setLimit(30);
                        // Skip and offset advance together: the first scroll page skips 30 rows
                        // and leaves queryOffset at 60 for the next one.
                        parseQuery.setSkip(queryOffset);
                        queryOffset += 30;
                        parseQuery.whereContains("for_search", searchQuery);
                        parseQuery.orderByDescending("updatedAt");
                        // Unlike the search listener's callbacks, this one is built with the
                        // activity itself, and the list is not cleared first.
                        parseQuery.findInBackground(new WatchesLoadCallback(FindWatchesActivity.this));

                    // Set right after dispatch, so further scroll events send nothing while the
                    // page is in flight.
                    isLoading = true;
                }
            }
        });


        // Builds a new dialog from custom_dialog_box on each tap, with DialogAnimation transitions
        // and a transparent window background behind the custom layout.
        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialogBuilder = new AlertDialog.Builder(FindWatchesActivity.this);
                final View hintDialogView = getLayoutInflater().inflate(R.layout.custom_dialog_box, null);
                final Button okay = hintDialogView.findViewById(R.id.okayDialog);
                dialogBuilder.setView(hintDialogView);
                dialog = dialogBuilder.create();
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // The okay button is wired after show and receives the activity, not the dialog.
                okay.setOnClickListener(new DismissWatchesDialogListener(FindWatchesActivity.this));
            }
        });


        makeCustomWatchFaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FindWatchesActivity.this, CustomWatchFace.class));
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindWatchesActivity.this.onBackPressed();
            }
        });


        // Toggles the category row: the collapsed state shows a down arrow, the expanded state a
        // left arrow.
        categoryToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryContainer.getVisibility() == View.VISIBLE) {
                    directionIcon.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    categoryContainer.setVisibility(View.GONE);
                } else {
                    directionIcon.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_left_24);
                    categoryContainer.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * The search box's listener; its results reach this screen through outer.
     */
    public abstract static class QueryTextListener implements SearchView.OnQueryTextListener {
        /**
         * Fixed in the constructor, so each listener stays bound to the activity that created it.
         */
        public final FindWatchesActivity outer;

        public QueryTextListener(FindWatchesActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * A source of search results; its callback fills outer's list.
     */
    public static class AdapterListener {
        public final FindWatchesActivity outer;

        public AdapterListener(FindWatchesActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Given to the category row, whose taps search the category on activity.
     */
    public static final class CategoryCallback extends AdapterListener implements CategoryAdapter.CategoryListener {
        /**
         * Holds the same reference as the inherited outer field.
         */
        public final FindWatchesActivity activity;

        public CategoryCallback(FindWatchesActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }
}
