/*
 * Fetches pages of watch faces from the Parse class "watch_face8x_custom", sorted by descending
 * position and then creation time, and offers a bottom-sheet filter by language. onCreate restores
 * the chosen languages from SharedPreferences through Gson, marks the matching LanguageModel
 * chips, starts the first query, and adds a scroll listener that asks for the next page as the
 * user nears the end of the list. The paging fields queryOffset, maxItemCount and isLoading are
 * shared by that scroll listener and the filter's apply button, which resets them and asks for the
 * first page again. Every query hands its results to a callback object that is built with this
 * activity.
 */
package asn.ark.miband8.activites;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CustomWatchFaceAdapter;
import app.adapters.LanguageAdapter;
import app.watchface.send.AdEligibility;
import app.watchface.send.AdHelper;
import app.watchface.send.AppHelper;
import app.listeners.CustomWatchFaceLoadCallback;
import app.listeners.WatchFaceQueryCallback;
import app.listeners.WatchFaceQueryMoreCallback;
import common.AppState;

import asn.ark.miband8.R;
import asn.ark.miband8.customview.CustomGridLayoutManager;
import asn.ark.miband8.models.LanguageModel;
import asn.ark.miband8.models.SingleViewModel;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import com.google.gson.Gson;

public class CustomWatchFace extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rows asked for by each Parse query, and the step by which queryOffset moves after each
     * request.
     */
    public final int pageSize = 30;
    public final String logTag = "CustomWatchFaceShowAD";
    public RecyclerView watchRecycler;
    public ArrayList<SingleViewModel> watchFaces;
    public CustomWatchFaceAdapter adapter;
    /**
     * Largest adapter item count the scroll listener has seen. A count above it means a requested
     * page has arrived. It is reset to 0 when a filter is applied.
     */
    public int maxItemCount = 0;
    /**
     * Starts true because onCreate sends the first query at once. The scroll listener asks for no
     * further page until the item count grows past maxItemCount.
     */
    public boolean isLoading = true;
    /**
     * Scratch values that the scroll listener recomputes on every scroll event.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    public ImageView backButton;
    public SpinKitView loadingView;

    //dialogs
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public FloatingActionButton filterButton;
    public BottomSheetDialog filterSheet;
    public View filterView;

    //Filter stuff
    public RecyclerView languageRecycler;
    public LanguageAdapter languageAdapter;
    public SharedPreferences prefs;
    public Gson jsonConverter;
    public Type listType;
    public ArrayList<String> selectedLanguages;
    public ArrayList<LanguageModel> languages;
    /**
     * Skip value for the next page. It starts at pageSize because the first query covers rows 0 to
     * 29 without a skip. The first scroll load then skips 30 and moves the offset to 60.
     */
    public int queryOffset = pageSize;

    /**
     * Set from AdEligibility in onCreate; when true, the native ad container is hidden.
     */
    public boolean adFree = false;

    public AppHelper interstitialAds;
    public FrameLayout nativeAdContainer;
    public FirebaseAnalytics analytics;

    public SingleViewModel selectedWatchFace;

    // True when the list holds any language other than "multi"
    public static boolean hasLanguageFilter(ArrayList<String> languages) {
        // Null and empty lists both count as no filter.
        if (languages == null) {
            return false;
        }

        if (languages.size() == 0) {
            return false;
        }

        // The comparison ignores case, so the "Multi" entry added before each query does not make
        // a list like ["Multi"] count as a filter. ["English", "Multi"] returns true.
        for (String language : languages) {
            if (!language.equalsIgnoreCase("multi")) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        // A single listener serves the back button and the filter button; the view ID tells them
        // apart.
        if (view.getId() == R.id.backButtonCustom) {
            onBackPressed();
        } else if (view.getId() == R.id.filter_in_custom_activity) {
            filterSheet.setContentView(filterView);
            // A non-cancelable sheet ignores back presses and outside touches, so it closes only
            // through the dismiss calls in the apply and cancel handlers.
            filterSheet.setCancelable(false);
            filterSheet.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_watch_face);

        // Kept local; it is used only further down to show native or fallback ads.
        AdHelper adHelper = new AdHelper(this);
        interstitialAds = new AppHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);


        nativeAdContainer = findViewById(R.id.native_ad);
        backButton = findViewById(R.id.backButtonCustom);
        loadingView = findViewById(R.id.spin_kit_in_Custom);
        filterButton = findViewById(R.id.filter_in_custom_activity);
        watchRecycler = findViewById(R.id.customWatchRecycler);

        dialogBuilder = new AlertDialog.Builder(this);
        // Inflated with no parent because the AlertDialog takes it as its view when
        // dialogBuilder.setView runs later in onCreate.
        View buyDialogView = getLayoutInflater().inflate(R.layout.unlock_custom_watch_faces_layout, null);
        Button buyButton = buyDialogView.findViewById(R.id.buy_custom_watches_button);
        Button cancel = buyDialogView.findViewById(R.id.cancel_custom_watches_button);


        //filter stuff
        filterSheet = new BottomSheetDialog(this);
        // Makes the sheet open fully expanded instead of peeking.
        filterSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        filterView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_filter, null);
        languageRecycler = filterView.findViewById(R.id.langauage_recyclerView);

        //hide the view in filter bottom sheet for custom activity
        filterView.findViewById(R.id.watch_type_in_filter_sheet).setVisibility(View.GONE);
        filterView.findViewById(R.id.tags_in_filter_sheet).setVisibility(View.GONE);
        filterView.findViewById(R.id.separator1).setVisibility(View.GONE);
        filterView.findViewById(R.id.separator2).setVisibility(View.GONE);
        // The "make it same" button resets the chips to the saved language choice. It is shown
        // here and again after any chip is toggled.
        View sameButton = filterView.findViewById(R.id.make_it_same_custom_activity);
        sameButton.setVisibility(View.VISIBLE);


        //Apply filter
        View button = filterView.findViewById(R.id.filter_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(logTag, "onClick: "+selectedLanguages);

                // Applying a filter restarts paging: offset 0 for this query, and maxItemCount 0
                // so the scroll listener counts the refreshed list from scratch.
                queryOffset = 0;
                maxItemCount = 0;

                Log.d("test456", "makeAQueryNew: called");

                ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face8x_custom");
                query.orderByDescending("position");
                query.addDescendingOrder("createdAt");
                query.setLimit(pageSize);
                query.setSkip(queryOffset);

                // Moved right after setSkip, so the next scroll load skips the rows just asked
                // for: skip 0 and limit 30 here, then the offset becomes 30.
                queryOffset += pageSize;

                // "Multi" is added so faces tagged Multi match along with any chosen language.
                // whereContainedIn keeps rows whose language field is any value in the list.
                if (hasLanguageFilter(selectedLanguages)) {
                    selectedLanguages.add("Multi");
                    query.whereContainedIn("language", selectedLanguages);
                }

                // The callback gets this activity and can reach its public fields, such as
                // watchFaces, adapter and the paging state.
                query.findInBackground(new WatchFaceQueryMoreCallback(CustomWatchFace.this));

                // findInBackground returns at once, so the sheet closes before the results arrive.
                filterSheet.dismiss();


            }
        });

        //Cancel filter

        filterView.findViewById(R.id.filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSheet.dismiss();
            }
        });

        // prefs, jsonConverter and listType are assigned further down in onCreate. This handler
        // reads them only when clicked, by which time onCreate has finished.
        sameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterView.findViewById(R.id.make_it_same_custom_activity).setVisibility(View.GONE);
                Toast.makeText(CustomWatchFace.this, "Same now", Toast.LENGTH_SHORT).show();

                //we should reset everything;

                selectedLanguages.clear();

                //this lines retrieves data from memory
                // Nothing stored yet gives no language, as in onCreate.
                ArrayList<String> savedLanguages = prefs.getString("forLanguage", "").length() == 0 ? new ArrayList<>() : new ArrayList<>((Collection<String>) jsonConverter.fromJson(prefs.getString("forLanguage", ""), listType));

                // Nothing stored under "forLanguage" gives an empty list, so every chip ends up
                // unselected.
                selectedLanguages.addAll(savedLanguages);

                // Every flag is cleared first, so a chip chosen in the sheet but absent from the
                // saved list ends up unselected.
                for (LanguageModel language : languages) {
                    language.setSelected(false);
                }

                for (LanguageModel language : languages) {
                    if (selectedLanguages.contains(language.data)) {
                        Log.d(logTag, "onClick: " + language.data);
                        language.setSelected(true);

                    }
                }

                // A full refresh, because any chip may have changed state.
                languageAdapter.notifyDataSetChanged();

            }
        });


        /*
         *Filter stuff stars here
         */
        prefs = getSharedPreferences("Saving", Context.MODE_PRIVATE);
        jsonConverter = new Gson();


        //Get Filters from using initialize values from memory
        String savedFilterJson = prefs.getString("forLanguageInFilter", "");

        // Must be set before the JSON parsing below, which needs the generic ArrayList<String>
        // type.
        listType = new LanguageListTypeToken().getType();
        new IntListTypeToken();

        //for language selection in filter

        if (savedFilterJson.length() == 0) {
            selectedLanguages = prefs.getString("forLanguage", "").length() == 0 ? new ArrayList<>() : new ArrayList<>((Collection<String>) jsonConverter.fromJson(prefs.getString("forLanguage", ""), listType));
        } else {
            selectedLanguages = (ArrayList<String>) jsonConverter.fromJson(savedFilterJson, listType);
        }


        Log.d("test123", "onCreate: " + selectedLanguages);

        /*
         *Filter stuff end here
         */

        watchFaces = new ArrayList<>();


        languages = new ArrayList<>();
        languages.add(new LanguageModel("Chinese", "Chinese"));
        languages.add(new LanguageModel("Czech", "Czech"));
        languages.add(new LanguageModel("English", "English"));
        languages.add(new LanguageModel("French", "français"));
        languages.add(new LanguageModel("Italian", "italiano"));
        languages.add(new LanguageModel("Polish", "Polskie"));
        languages.add(new LanguageModel("Portuguese", "Portugese"));
        languages.add(new LanguageModel("Russian", "русский"));
        languages.add(new LanguageModel("Spanish", "español"));
        languages.add(new LanguageModel("Turkish", "Türk"));
        languages.add(new LanguageModel("German", "Deutsche"));

        // Pre-selects the chips whose data value is in the restored selection; selectedLanguages
        // holds data values, not labels.
        for (LanguageModel language : languages) {
            if (selectedLanguages.contains(language.data)) {
                language.setSelected(true);
            }
        }

        // Flexbox lays the chips out in rows, left-aligned, and wraps them onto new lines.
        FlexboxLayoutManager languageLayoutManager = new FlexboxLayoutManager(this);
        languageLayoutManager.setFlexWrap(FlexWrap.WRAP);
        languageLayoutManager.setFlexDirection(FlexDirection.ROW);
        languageLayoutManager.setAlignItems(AlignItems.FLEX_START);
        languageLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        languageRecycler.setLayoutManager(languageLayoutManager);
        languageAdapter = new LanguageAdapter(this, languages, new LanguageAdapter.LanguageSelectionListener() {
            @Override
            public void onLanguageDeselected(LanguageModel language) {

                filterView.findViewById(R.id.make_it_same_custom_activity).setVisibility(View.VISIBLE);
                // removeAll with a singleton removes every copy of the value, not just the first.
                selectedLanguages.removeAll(Collections.singleton(language.data));
                Log.d("test123", "onItemCheck: " + selectedLanguages.size());
                for (String s : selectedLanguages) {
                    Log.d("test123", "onItemCheck: " + s);

                }
            }

            @Override
            public void onLanguageSelected(LanguageModel language) {
                filterView.findViewById(R.id.make_it_same_custom_activity).setVisibility(View.VISIBLE);
                // The contains check stops a language from being added twice.
                if (!selectedLanguages.contains(language.data)) {
                    selectedLanguages.add(language.data);
                }
                Log.d("test123", "onItemCheck: " + selectedLanguages.size());
                for (String s : selectedLanguages) {
                    Log.d("test123", "onItemCheck: " + s);

                }
            }
        });

        languageRecycler.setAdapter(languageAdapter);


        dialogBuilder.setView(buyDialogView);
        dialog = dialogBuilder.create();
        // Both window tweaks go through getWindow, which is only available after create(). The
        // transparent background leaves only the inflated layout visible.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        buyButton.setOnClickListener(new BuyButtonListener());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager();
        watchRecycler.setLayoutManager(layoutManager);
        watchFaces = new ArrayList<>();

        adFree = AdEligibility.isAdFree(this);


        // With no connection, the user is warned and the screen is left through the back handling.
        if (!AppState.isInternetAvailable(this)) {
                Toast.makeText(this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

        // The native ad container stays visible only when ads are on and the config asks for native ads.
        if (!adFree) {
            if (AppState.nativeAdEnabled) {
                adHelper.showAds();
            } else {
                adHelper.showFallbackAds();
                nativeAdContainer.setVisibility(View.GONE);
            }
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }


        // The first query has no setSkip, so it starts at row 0, while queryOffset already stands
        // at pageSize.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face8x_custom");
        query.orderByDescending("position");
        query.addDescendingOrder("createdAt");
        query.setLimit(pageSize);

        if (hasLanguageFilter(selectedLanguages)) {
            selectedLanguages.add("Multi");
            query.whereContainedIn("language", selectedLanguages);
        }

        query.findInBackground(new WatchFaceQueryCallback(this));

        watchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d(logTag, "onScrolled: ");
                // Threshold example: 30 items in total, 8 children on screen and the first visible
                // at 17 give 30 - 8 = 22 <= 17 + 5, so a load starts.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // isLoading clears only once the count grows. When the first page arrives, 30 > 0
                // sets maxItemCount to 30. If a page adds no items, isLoading stays true and no
                // further page is asked for.
                if (isLoading) {
                    if (totalItemCount > maxItemCount) {
                        isLoading = false;
                        maxItemCount = totalItemCount;

                    }
                }
                int threshold = 5;
                // This condition will be true if isLoading is false and if we have reached the last or nearing the last item.
                Log.d("test456", "onScrolled: " + pageSize + " - " + queryOffset);
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + threshold)) {
                    Log.i("test456", "end called");


                    // Set before the query so the scroll events that follow do not start duplicate
                    // requests while this one runs.
                    isLoading = true;
                    Log.d("test123", "makeAQueryOld: called");
                    loadingView.setVisibility(View.VISIBLE);
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face8x_custom");
                    query.orderByDescending("position");
                    query.addDescendingOrder("createdAt");
                    query.setLimit(pageSize);
                    query.setSkip(queryOffset);

                    if (hasLanguageFilter(selectedLanguages)) {
                        selectedLanguages.add("Multi");
                        query.whereContainedIn("language", selectedLanguages);
                    }

                    // Moved as soon as the request is made, so the next page skips these rows even
                    // before they arrive.
                    queryOffset += pageSize;

                    query.findInBackground(new CustomWatchFaceLoadCallback(CustomWatchFace.this));


                }
            }
        });

        // The activity's own onClick handles both buttons by view ID.
        filterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    public static final class BuyButtonListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {

        }
    }

    public static final class IntListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    }

    /**
     * Subclassed so the ArrayList<String> argument is kept; listType is read from its getType().
     */
    public static final class LanguageListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {

    }
}
