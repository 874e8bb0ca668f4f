/*
 * Lists watch faces matching a tag or an author passed in the starting intent, in a paged grid.
 * onCreate reads the extras, builds a filter on watch_face8x, fetches the first 30 rows
 * newest-created first, and creates the adapter when they arrive. A scroll listener then requests
 * further 30-row pages with the same filter, rebuilt from searchTag and isTagSearch, and passes
 * results to SearchResultsCallback. isLoading and maxItemCount keep one page outstanding at a
 * time.
 */
package asn.ark.miband8.activites;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SearchActivityAdapter;
import common.AppState;
import app.listeners.SearchResultsCallback;
import app.watchface.send.AdEligibility;
import app.watchface.send.AdHelper;

import asn.ark.miband8.R;
import asn.ark.miband8.customview.CustomGridLayoutManager;
import asn.ark.miband8.models.SingleViewModel;

import com.github.ybq.android.spinkit.SpinKitView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    public RecyclerView searchRecycler;
    public FrameLayout nativeAdContainer;
    public SearchActivityAdapter adapter;
    public ImageView backButton;
    public ArrayList<SingleViewModel> results;

    public SpinKitView loadingSpinner;
    /**
     * maxItemCount is the grid size recorded when the last page arrived; the other three are
     * refreshed on every scroll event.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount, maxItemCount = 0;
    // To avoid excessive ParseQuery in short duration.
    public boolean isLoading = true;
    public final int visibleThreshold = 5;
    /**
     * Skip for the next page; it grows by 30 per request, so later pages start at rows 30, 60, 90.
     */
    public int queryOffset = 30;

    /**
     * Filled from the "get_tag" and "type" extras in onCreate.
     */
    public String searchTag = "", searchType = "";
    /**
     * Records which filter the first query used, so each later page rebuilds the same one.
     */
    public boolean isTagSearch = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        final AdHelper adHelper = new AdHelper(this);
        searchRecycler = findViewById(R.id.SearchRecyler);
        backButton = findViewById(R.id.backButtonSearch);
        nativeAdContainer = findViewById(R.id.native_ad);
        loadingSpinner = findViewById(R.id.spin_kit_in_Search);

        results = new ArrayList<>();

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

        // Callers must supply both extras: searchType.equals runs on the value as returned, and
        // searchTag is compared or concatenated below.
        searchTag = getIntent().getStringExtra("get_tag");
        searchType = getIntent().getStringExtra("type");

        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face8x");
        parseQuery.setLimit(30);
        if (searchType.equals("tag")) {
            // A tag search matches rows that have a field named tags_ plus the tag, for example
            // tags_anime for the tag "anime".
            parseQuery.whereExists("tags_" + searchTag);
            isTagSearch = true;
        } else {
            // The literal "Null" selects rows with no author_name; any other value matches authors
            // whose name contains it.
            if (!searchTag.equals("Null")) {
                parseQuery.whereContains("author_name", searchTag);
            } else {
                parseQuery.whereDoesNotExist("author_name");
            }
            isTagSearch = false;
        }

        // This screen orders by creation time.
        parseQuery.orderByDescending("createdAt");

        final CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager();
        searchRecycler.setLayoutManager(gridLayoutManager);

        // On success every row is wrapped in SingleViewModel, and only then is the adapter created
        // over results; on error only a toast is shown and the spinner stays visible.
        parseQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (int i = 0; i < objects.size(); i++) {
                        SingleViewModel singleViewModel = new SingleViewModel(objects.get(i));
                        results.add(singleViewModel);
                    }

                    adapter = new SearchActivityAdapter(SearchActivity.this, results);
                    searchRecycler.setAdapter(adapter);
                    loadingSpinner.setVisibility(View.GONE);
                } else {
                    Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shown at once, before the query returns.
        Toast.makeText(this, getResources().getString(R.string.searching), Toast.LENGTH_LONG).show();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.this.onBackPressed();
            }
        });

        searchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                Log.i("Yaeye!", " " + totalItemCount + " " + maxItemCount);

                // Before the first page arrives the grid has no adapter and no rows, so this gate
                // stays shut; when 30 rows arrive, isLoading turns false and maxItemCount becomes
                // 30. A page that adds nothing leaves isLoading true and stops paging.
                if (isLoading) {
                    if (totalItemCount > maxItemCount) {
                        isLoading = false;
                        maxItemCount = totalItemCount;
                    }
                }


                // With 30 rows, 8 laid out and the first visible at 18, 22 <= 23 holds and the
                // next page is requested.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    Log.i("Yaeye!", "end called");

                    loadingSpinner.setVisibility(View.VISIBLE);

                    ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("watch_face8x");
                    parseQuery.setLimit(30);
                    parseQuery.setSkip(queryOffset);
                    queryOffset += 30;
                    parseQuery.orderByDescending("createdAt");

                    // Repeats the first query's filter, chosen from isTagSearch and searchTag.
                    if (isTagSearch) {
                        parseQuery.whereExists("tags_" + searchTag);
                    } else if (!searchTag.equals("Null")) {
                        parseQuery.whereContains("author_name", searchTag);
                    } else {
                        parseQuery.whereDoesNotExist("author_name");
                    }

                    parseQuery.findInBackground(new SearchResultsCallback(SearchActivity.this));

                    // Blocks further requests until the list grows past maxItemCount.
                    isLoading = true;
                }
            }
        });

    }
}
