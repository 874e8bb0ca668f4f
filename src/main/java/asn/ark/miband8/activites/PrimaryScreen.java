/*
 * Shows a paged, filterable grid of watch faces fetched from the Parse class watch_face8x, and
 * runs the start-up prompts around it. onCreate restores the saved language, tag and watch-type
 * filters from preferences, builds the filter sheet's chip lists, starts the first query through
 * loadWatchFaces and wires a scroll listener that requests further 30-item pages, with pageOffset
 * shared by both paths. The filters live in public fields that the language listener, the query
 * code and onStop all read or edit in place, and onStop writes them back as JSON for the next
 * onCreate. onCreate may also show an announcement dialog once per message channel, an
 * experience-rating sheet or the in-app review flow, and onStart schedules a repeating reminder
 * alarm until a flag records that it was set.
 */
package asn.ark.miband8.activites;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.LanguageAdapter;
import app.adapters.PrimaryScreenAdapter;
import app.adapters.PrimaryTagFilterAdapter;
import app.watchface.send.AdEligibility;
import app.watchface.send.AdHelper;
import app.watchface.send.AdsInitListener;
import app.watchface.send.AppHelper;
import asn.ark.miband8.R;
import asn.ark.miband8.broadcasts.NotificationReceiver;
import asn.ark.miband8.customview.CustomGridLayoutManager;
import asn.ark.miband8.models.LanguageModel;
import asn.ark.miband8.models.Messages;
import asn.ark.miband8.models.SingleViewModel;
import asn.ark.miband8.models.TagModel;
import listeners.RefreshListener;
import com.google.gson.Gson;
import app.listeners.DismissPremiumClickListener;
import app.listeners.MakeWatchFaceListener;
import app.listeners.PrimaryNavListener;
import app.listeners.PublisherListener;
import app.listeners.QueryResultCallback;
import app.listeners.ReviewFlowListener;
import common.AppState;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ManifestInfo;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class PrimaryScreen extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    public Messages messages;
    /**
     * analogChip and digitalChip live in the filter sheet; the query code compares the first
     * selectedIds entry against analogChip's view id to choose between the tags_analog and
     * tags_digital conditions.
     */
    public Chip analogChip,digitalChip,downloadsSortChip;
    /**
     * These are derived from selectedIds each time a query is built rather than chosen directly;
     * onStop saves them and onCreate reads them back.
     */
    public boolean analogSelected,digitalSelected;
    public FrameLayout nativeAdLayout;
    /**
     * This is how many items from the end of the loaded list trigger the next page: the scroll
     * listener loads when totalItemCount - visibleItemCount <= firstVisibleItem + 5.
     */
    public final int visibleThreshold = 5;
    /**
     * pageOffset is the skip for the next query; every query adds 30 after using it, and refresh
     * sets it back to 0. previousTotal is the item count seen when the last page arrived, and
     * loadWatchFaces resets it to 0 after replacing the list.
     */
    public int pageOffset=0+baseOffset,firstVisibleItem,visibleItemCount,totalItemCount,previousTotal = 0;
    /**
     * isLoading starts true, so the scroll listener waits until the first page raises the item
     * count above previousTotal. firstLoad lets the first empty-list check hide the not-found
     * views instead of showing them.
     */
    public boolean isLoading = true,firstLoad=true;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog alertDialog;
    public static final int baseOffset=0;
    /**
     * When true, queries sort by createdAt, and when false by downloads, both in descending order.
     */
    public boolean sortByDate=true;

    public ArrayList<SingleViewModel> watchFaces;
    /**
     * These are the view ids of the checked watch-type chips, saved as a JSON list of integers
     * under the key ids.
     */
    public ArrayList<Integer> selectedIds;

    /**
     * These filter lists go into each query: languages match the language field, each selectedTags
     * entry must exist as a tags_ field, and each rejectedTags entry must not. Listeners edit them
     * in place, so changes take effect at the next query.
     */
    public ArrayList<String> selectedLanguages,rejectedTags,selectedTags;
    public AppHelper helper;
    public SpinKitView loadingSpinner;

    public ArrayList<TagModel> tagModels;
    public ArrayList<LanguageModel> languageModels;

    public SwipeRefreshLayout swipeRefresh;
    public LottieAnimationView notFoundAnimation;
    public TextView notFoundText;
    public View filterSheetView,experienceSheetView,helpSheetView;
    public BottomSheetDialog filterSheet,experienceSheet,helpSheet;

    public RecyclerView tagsRecyclerView,languageRecyclerView,recyclerView;
    public PrimaryScreenAdapter watchFaceAdapter;
    public ChipGroup watchTypeGroup,sortGroup ;
    public BottomNavigationView bottomNavigation;

    /**
     * Fetches one 30-item page, skipping pageOffset rows and then advancing it by 30, and replaces
     * watchFaces with the result rather than appending to it. Each correctTags entry adds a
     * tags_<tag> must-exist condition and each regectedTags entry a must-not-exist one. For
     * example, [aod] and [animation] keep only rows that have tags_aod and lack tags_animation.
     * The ids list also sets analogSelected and digitalSelected as a side effect. The Parse
     * callback runs later, so watchFaces is unchanged when this method returns.
     */
    @SuppressLint("NonConstantResourceId")
    public final void loadWatchFaces(ArrayList<String> languages, ArrayList<Integer> ids,ArrayList<String> correctTags,ArrayList<String> regectedTags){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face8x");
        loadingSpinner.setVisibility(View.VISIBLE);
        query.setLimit(30);
        query.setSkip(pageOffset);
        pageOffset+=30;
        query.orderByDescending(sortByDate ?"createdAt" :"downloads");
        for(String tag:correctTags){
            query.whereExists("tags_"+tag);
        }
        for(String tag: regectedTags){
            query.whereDoesNotExist("tags_"+tag);
        }
        // With one id, the analog chip's id asks for tags_analog and any other id asks for
        // tags_digital. Two or more ids require both fields at once, not either one. No ids adds
        // no watch-type condition and clears both flags.
        if (ids.size()>0){

            if (ids.size()==1){
                if (ids.get(0)==analogChip.getId()){
                    analogSelected=true;
                    digitalSelected=false;
                    Log.d("onlytest", "makeAQuery: Analog");query.whereExists("tags_analog");
                }
                else {  digitalSelected=true;
                    analogSelected=false;
                    Log.d("onlytest", "makeAQuery: Digital");query.whereExists("tags_digital");
                }
            }
            else {
                analogSelected=true;
                digitalSelected=true;
                query.whereExists("tags_analog").whereExists("tags_digital");
            }
        }
        else {
            analogSelected=false;
            digitalSelected=false;
        }
        // Adds Multi to the caller's own list so that multi-language rows also match. For example,
        // [English] queries language in [English, Multi]. Both callback branches remove every
        // Multi again, so the list stays altered until the query answers.
        if(!languages.isEmpty()) {
            languages.add("Multi");
            query.whereContainedIn("language", languages);
        }
        query.findInBackground((watchFaceList, e) -> {

            if (e==null){
                // Clearing before adding makes each successful call a full replacement: the
                // fetched page becomes the whole list.
                watchFaces.clear();
            for (int i=0;i<watchFaceList.size();i++){
                SingleViewModel mainWatchFace=new SingleViewModel(watchFaceList.get(i));
                watchFaces.add(mainWatchFace);
                }
                languages.removeAll(Collections.singleton("Multi"));
                // An empty result shows the not-found views, except on the first empty check,
                // which only clears firstLoad. onCreate runs the same check right after starting
                // the first query.
                if (watchFaces.size()==0) {
                   if(!firstLoad){
                       notFoundAnimation.setVisibility(View.VISIBLE);
                       notFoundText.setVisibility(View.VISIBLE);
                   }
                   else {
                       firstLoad=false;
                       notFoundAnimation.setVisibility(View.GONE);
                       notFoundText.setVisibility(View.GONE);
                   }
                }
                else {
                    notFoundAnimation.setVisibility(View.GONE);
                    notFoundText.setVisibility(View.GONE);
                }

                // The adapter was built over this same watchFaces list, so notifying it is enough.
                // Scrolling to 0 and zeroing previousTotal restart the paging comparison for the
                // new, shorter list.
                watchFaceAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                previousTotal=0;
                swipeRefresh.setRefreshing(false);
            }
            else{
                // On failure watchFaces keeps its old content, while pageOffset stays advanced by
                // 30.
                Toast.makeText(PrimaryScreen.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                languages.removeAll(Collections.singleton("Multi"));
            }
            loadingSpinner.setVisibility(View.GONE);
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onStart() {
        super.onStart();
        // The alarm flag in the notification preferences limits this block to one successful
        // scheduling until the app's data is cleared. The flag is set only after
        // setInexactRepeating is called, so a null AlarmManager means another attempt on the next
        // onStart.
        SharedPreferences notifSave=getSharedPreferences("notification",MODE_PRIVATE);
        boolean alarm=notifSave.getBoolean("alarm",false);
        if (!alarm){
            // Reminder at 17:30, repeating every two days.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 1);

            // If 17:30:01 today has already passed, the first trigger moves a day later: at 18:00
            // it becomes 17:30:01 tomorrow, while at 09:00 it stays today.
            if (calendar.getTime().compareTo(new Date()) < 0)
                calendar.add(Calendar.DAY_OF_MONTH, 1);

            Intent intent = new Intent(this, NotificationReceiver.class);
            int flags;
            // Android 12 (API 31) and later require a PendingIntent to declare its mutability, so
            // FLAG_MUTABLE is used there; older versions get FLAG_UPDATE_CURRENT.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                flags=PendingIntent.FLAG_MUTABLE; }
            else {
                flags=PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // Request code 0 with the same explicit intent means each trigger is delivered to
            // NotificationReceiver.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, flags);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // RTC_WAKEUP wakes the device when the alarm fires, and the inexact variant lets
                // the system shift and batch deliveries around the set time.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY*2, pendingIntent);

                SharedPreferences.Editor  editor=notifSave.edit();
                editor.putBoolean("alarm",true);
                editor.apply();
            }
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is swapped for an empty one before the framework call, so super never
        // receives null.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Writes the filter state under the same keys onCreate reads from the Saving preferences.
        // Lists go through Gson as JSON arrays, so an empty list is stored as [] rather than as
        // the empty string that onCreate treats as no saved value.
        SharedPreferences preferences=getSharedPreferences("Saving",MODE_PRIVATE);
        Gson builder=new Gson();

        SharedPreferences.Editor editor=preferences.edit();
        editor.putString("forLanguage",builder.toJson(selectedLanguages));
        editor.putString("forRejects",builder.toJson(rejectedTags));
        editor.putString("forTags",builder.toJson(selectedTags));
        editor.putString("ids",builder.toJson(selectedIds));
        editor.putBoolean("analog",analogSelected);
        editor.putBoolean("digital",digitalSelected);
        // apply writes asynchronously, so onStop does not block on disk.
        editor.apply();
        Log.d("test123", "onStop: ");

    }
    /**
     * A value of -1 means no face has been tapped. The apply handler saves only ratings of 0 or
     * more, so nothing is stored unless a face was tapped, though the analytics event is logged
     * either way.
     */
    public int experienceRating=-1;
    /**
     * Order matters here: the views and the filter sheet's chips must exist before the saved
     * filters are restored and loadWatchFaces runs, because the query path can read analogChip,
     * loadingSpinner and the not-found views. The scroll listener and experience sheet are wired
     * afterwards from the same fields.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_screen);

        AdHelper adHelper=new AdHelper(this);
        MobileAds.initialize(this, new AdsInitListener());
        helper=new AppHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);

            bottomNavigation=findViewById(R.id.bottom_navigation);
            bottomNavigation.setBackground(null);
            // The second menu item is disabled so it cannot be chosen; selections of the other
            // items go to PrimaryNavListener.
            bottomNavigation.getMenu().getItem(1).setEnabled(false);

                bottomNavigation.setOnNavigationItemSelectedListener(new PrimaryNavListener(this));

        Log.d("hahaha", "onCreate: "+ ManifestInfo.getIconId());
        loadingSpinner=findViewById(R.id.spin_kit_in_primary);
        swipeRefresh=findViewById(R.id.swiper);
        notFoundAnimation=findViewById(R.id.notFoundLottie);
        nativeAdLayout=findViewById(R.id.native_ad);
        notFoundText=findViewById(R.id.notFoundText);

        SharedPreferences preferences=getSharedPreferences("channel",MODE_PRIVATE);
        int lastChannel=preferences.getInt("channel",0);
        // Picks the first message whose version is 1.0.4. If none matches, messages stays null and
        // the dialog is skipped.
        for (Messages message: AppState.messages){
            if (message.getVersion().equals("1.0.4")){
                messages=message;
                break;
            }
        }
        // The dialog appears only for a non-empty message whose channel differs from the last
        // saved one, and the new channel is stored after showing, so each channel's message
        // appears once. For example, saved channel 3 and message channel 4 show the dialog and
        // store 4. With the default 0, a message on channel 0 never shows.
        if (messages!=null && messages.getMessage().length()>0&&messages.getChannel()!= lastChannel){
            dialogBuilder = new AlertDialog.Builder(this);
            final View searchingPopUp = getLayoutInflater().inflate(R.layout.custom_dialog_box, null);

            Button okButtonInDialog = searchingPopUp.findViewById(R.id.okayDialog);
            Button makeAWatchFaceInDialog = searchingPopUp.findViewById(R.id.makeCustomWatchFaceInDialog);

            Button cancelButtonInDialog=searchingPopUp.findViewById(R.id.cancelInDialog);
            TextView titleTextViewInDialog = searchingPopUp.findViewById(R.id.titleOfDialog);
            TextView messageTextViewInDialog = searchingPopUp.findViewById(R.id.bodyOfDialog);
            TextView englishOnlyInDialog=searchingPopUp.findViewById(R.id.englishOnly);
            Button goToPublisherButton=searchingPopUp.findViewById(R.id.goToPublisherInDialog);

            ImageView forGif=searchingPopUp.findViewById(R.id.forGif);
            Glide.with(this).load(R.raw.parallax_wallpaper_app).into(forGif);
            titleTextViewInDialog.setText(getResources().getString(R.string.title_of_dialog));
            // Known English message texts are replaced with localized strings, and any other text
            // is shown verbatim. Two of the cases also swap the OK button for cancel plus an
            // action button, and the New app case additionally shows the animated image.
            if (messages.getMessage().equals("If you like our app please spare a few seconds to rate our app. It will help us a lot.")){
                messageTextViewInDialog.setText(getResources().getString(R.string.message_rate_the_app));
            }
            else if(messages.getMessage().equals("Try remove ads feature for better user experience, getting an ad free environment and supporting us with the cost of servers and CDNs.")){
                messageTextViewInDialog.setText(getResources().getString(R.string.message_better_user_experience));
            }
            else if(messages.getMessage().equals("You can make custom watches from provided templates now. Do check it out in the menu.")){
                Log.d("messages", "showAlertDialog: called");
                messageTextViewInDialog.setText(getResources().getString(R.string.message_custom_watches));
                cancelButtonInDialog.setVisibility(View.VISIBLE); makeAWatchFaceInDialog.setVisibility(View.VISIBLE);
                okButtonInDialog.setVisibility(View.GONE);
            }
            else if(messages.getMessage().equals("This is the initial release of the app. New functionalities will be added gradually. The number of watch faces are less but more watch faces will be added weekly.")){
                messageTextViewInDialog.setText(getResources().getString(R.string.new_fucntionality_will_be_added));
            }
            else if (messages.getMessage().equals("New app")){
                messageTextViewInDialog.setText(getResources().getString(R.string.message_parallax_app));
                cancelButtonInDialog.setVisibility(View.VISIBLE); goToPublisherButton.setVisibility(View.VISIBLE);
                okButtonInDialog.setVisibility(View.GONE); forGif.setVisibility(View.VISIBLE);
            }
            else {
                messageTextViewInDialog.setText(messages.getMessage());
            }
            englishOnlyInDialog.setVisibility(View.GONE);
            dialogBuilder.setView(searchingPopUp);
            alertDialog = dialogBuilder.create();
            // The window animation and transparent background are set after create, when the
            // dialog's window exists, and before show.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            alertDialog.show();
            okButtonInDialog.setOnClickListener(new DismissPremiumClickListener(this));
            cancelButtonInDialog.setOnClickListener(new DismissPremiumClickListener(this));
            makeAWatchFaceInDialog.setOnClickListener(new MakeWatchFaceListener(this));
            goToPublisherButton.setOnClickListener(new PublisherListener(this));
            SharedPreferences.Editor editor=preferences.edit();
            editor.putInt("channel",messages.getChannel());
            editor.apply();
        }
        // Ad-free users keep the native ad slot but at zero size. Otherwise
        // AppState.nativeAdEnabled chooses between loading a native ad and calling
        // loadWithoutNativeAd with the slot hidden.
        if (AdEligibility.isAdFree(PrimaryScreen.this)){
            nativeAdLayout.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        }
       else{
          if (AppState.nativeAdEnabled){adHelper.loadNativeAd();}
           else {
               adHelper.loadWithoutNativeAd();
               nativeAdLayout.setVisibility(View.GONE);
           }

        }

        // watchFaceAdapter is assigned further down in onCreate. This field is read only when a
        // refresh happens, by which time it has been set.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                watchFaceAdapter.listener.onRefresh();
            }
        });


        // The three sheet layouts are inflated without a parent, and their child views are looked
        // up from these roots.
        filterSheetView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_filter, null);
        helpSheetView = LayoutInflater.from(this).inflate(R.layout.help_bottom_sheet, null);
        experienceSheetView = LayoutInflater.from(this).inflate(R.layout.experience_rate_bottom_sheet, null);
        languageRecyclerView=filterSheetView.findViewById(R.id.langauage_recyclerView);
        tagsRecyclerView=filterSheetView.findViewById(R.id.tags_recyclerView);

        watchTypeGroup=filterSheetView.findViewById(R.id.watchtypegroup);
        sortGroup=filterSheetView.findViewById(R.id.sort_group);
        analogChip=filterSheetView.findViewById(R.id.analogChipFilter);
        downloadsSortChip=filterSheetView.findViewById(R.id.downloads_sort);
        digitalChip=filterSheetView.findViewById(R.id.digitalChipFilter);
        // Each saved list is read as a JSON string. The empty-string default marks a first run and
        // yields an empty list instead of a Gson parse.
        SharedPreferences sharedPreferences = getSharedPreferences("Saving", MODE_PRIVATE);
        Gson jsonBuilder = new Gson();
        String jsonOfRejectedTag = sharedPreferences.getString("forRejects", "");
        String jsonOfPopularLanguage = sharedPreferences.getString("forLanguage", "");
        String jsonTag=sharedPreferences.getString("forTags","");
        String jsonIds=sharedPreferences.getString("ids","");
        analogSelected=sharedPreferences.getBoolean("analog",false);
        digitalSelected=sharedPreferences.getBoolean("digital",false);
        Log.d("saving", "onCreate: "+analogSelected+" "+digitalSelected);

        // Gson needs the full generic type to build ArrayList<String> and ArrayList<Integer>. The
        // TypeToken subclasses capture it, which a plain class literal cannot, since generics are
        // erased.
        Type stringListType = new StringListTypeToken().getType();
        Type intListType = new IntegerListTypeToken().getType();
        if (jsonOfRejectedTag.length() == 0) {
            selectedIds = new ArrayList<>();
        } else {
           selectedIds = jsonBuilder
                    .fromJson(jsonIds, intListType);
        }
        if (jsonOfRejectedTag.length() == 0) {
            rejectedTags = new ArrayList<>();
        } else {
            rejectedTags = jsonBuilder
                    .fromJson(jsonOfRejectedTag, stringListType);
        }
        if (jsonOfPopularLanguage.length() == 0) {
            selectedLanguages = new ArrayList<>();
        } else {
            selectedLanguages = jsonBuilder
                    .fromJson(jsonOfPopularLanguage, stringListType);
        }
        Log.d("saving", "onCreate: "+selectedLanguages);
        if (jsonTag.length()==0){
            selectedTags= new ArrayList<>(); }
        else{
           selectedTags=jsonBuilder.fromJson(jsonTag,stringListType);
        }
        watchFaces = new ArrayList<SingleViewModel>();

        languageModels=new ArrayList<LanguageModel>();

        languageModels.add(new LanguageModel("Chinese", "Chinese"));
        languageModels.add(new LanguageModel("Czech", "Czech"));
        languageModels.add(new LanguageModel("English", "English"));
        languageModels.add(new LanguageModel("French", "fran\u00e7ais"));
        languageModels.add(new LanguageModel("Italian", "italiano"));
        languageModels.add(new LanguageModel("Polish", "Polskie"));
        languageModels.add(new LanguageModel("Portuguese", "Portugese"));
        languageModels.add(new LanguageModel("Russian", "\u0440\u0443\u0441\u0441\u043a\u0438\u0439"));
        languageModels.add(new LanguageModel("Spanish", "espa\u00f1ol"));
        languageModels.add(new LanguageModel("Turkish", "T\u00fcrk"));
        languageModels.add(new LanguageModel("German", "Deutsche"));

        // Pre-checks each language whose data value is in the restored selectedLanguages, so the
        // sheet opens with the saved choice.
        for (LanguageModel model : languageModels){
            if (selectedLanguages.contains(model.data)){
                model.setSelected(true);
            }
        }
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        languageRecyclerView.setLayoutManager(layoutManager);
        // This listener edits selectedLanguages directly and starts no reload itself, so a change
        // applies when loadWatchFaces or the scroll loader next builds a query.
        LanguageAdapter languageAdapter = new LanguageAdapter(this, languageModels, new LanguageAdapter.LanguageSelectionListener() {
            @Override
            public void onLanguageDeselected(LanguageModel languageModel) {
                selectedLanguages.remove(languageModel.data);
                for (String language:selectedLanguages){
                    Log.d("test123", "onItemCheck: "+language);
                }
            }

            @Override
            public void onLanguageSelected(LanguageModel languageModel) {

                // The contains check keeps duplicates out, because remove on deselect drops only
                // the first matching occurrence.
                if(!selectedLanguages.contains(languageModel.data)){
                    selectedLanguages.add(languageModel.data);
                }
                Log.d("test123", "onItemCheck: " + selectedLanguages.size());
                for (String language:selectedLanguages){
                    Log.d("test123", "onItemCheck: "+language);
                }
            }
        });
        languageRecyclerView.setAdapter(languageAdapter);

         tagModels=new ArrayList<TagModel>();
        tagModels.add(new TagModel("animation",getResources().getString(R.string.animation)));
        tagModels.add(new TagModel("battery",getResources().getString(R.string.battery)));
        tagModels.add(new TagModel("calories",getResources().getString(R.string.calories)));
        tagModels.add(new TagModel("distance",getResources().getString(R.string.distance)));
        tagModels.add(new TagModel("heart_rate",getResources().getString(R.string.heart_rate)));
        tagModels.add(new TagModel("pai",getResources().getString(R.string.pai)));
        tagModels.add(new TagModel("aod",getResources().getString(R.string.always_on)));
        tagModels.add(new TagModel("steps",getResources().getString(R.string.steps)));
        tagModels.add(new TagModel("clickable",getResources().getString(R.string.clickable)));
        tagModels.add(new TagModel("weather",getResources().getString(R.string.weather)));
        tagModels.add(new TagModel("week",getResources().getString(R.string.week)));
        // Tags get the same pre-check: model.data is matched against selectedTags, whose entries
        // become tags_ field names in the query.
        for (TagModel model : tagModels){
            if (selectedTags.contains(model.data)){
                model.setSelected(true);
            }
        }
        FlexboxLayoutManager tagsLayoutManager = new FlexboxLayoutManager(this);
        tagsLayoutManager.setFlexWrap(FlexWrap.WRAP);
        tagsLayoutManager.setFlexDirection(FlexDirection.ROW);
        tagsLayoutManager.setAlignItems(AlignItems.FLEX_START);
        tagsLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tagsRecyclerView.setLayoutManager(tagsLayoutManager);
        PrimaryTagFilterAdapter tagFilterAdapter = new PrimaryTagFilterAdapter(this, tagModels, new TagFilterListener(this));
        tagsRecyclerView.setAdapter(tagFilterAdapter);

        // All three bottom sheets start expanded. experienceSheet receives its content view only
        // when it is shown further down.
        filterSheet=new BottomSheetDialog(this);
        filterSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        helpSheet=new BottomSheetDialog(this);
        helpSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        experienceSheet=new BottomSheetDialog(this);
        experienceSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);


        recyclerView=findViewById(R.id.recycler);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager();
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starts the first page with the restored filters; the result arrives later through the
        // callback in loadWatchFaces.
        loadWatchFaces(selectedLanguages,selectedIds,selectedTags,rejectedTags);
        // Because firstLoad is true here, an empty list takes the branch that hides the not-found
        // views and clears firstLoad, so only a later empty result shows them.
        if (watchFaces.size()==0) {
           if(!firstLoad){
               notFoundAnimation.setVisibility(View.VISIBLE);
               notFoundText.setVisibility(View.VISIBLE);
           }
           else {
               firstLoad=false;
               notFoundAnimation.setVisibility(View.GONE);
               notFoundText.setVisibility(View.GONE);
           }
        }
        else {
            notFoundAnimation.setVisibility(View.GONE);
            notFoundText.setVisibility(View.GONE);
        }
        // The refresh callback reloads with the current filters from the first page.
        watchFaceAdapter =new PrimaryScreenAdapter(this, watchFaces, new CustomFaceListener(this) {
            @Override
            public void onRefresh() {
          // pageOffset must go back to 0 first, because loadWatchFaces skips by it. Without the
          // reset, a refresh would skip past every row already paged through.
          pageOffset=0;
          loadWatchFaces(selectedLanguages,selectedIds,selectedTags,rejectedTags);
          watchFaceAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(watchFaceAdapter);
        // Loads the next page once the end of the list comes near.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
           // visibleItemCount counts the attached child views, and firstVisibleItem is the adapter
           // position of the first visible one.
           visibleItemCount = recyclerView.getChildCount();
                totalItemCount =  gridLayoutManager.getItemCount();
                firstVisibleItem =  gridLayoutManager.findFirstVisibleItemPosition();
                Log.i("Yaeye!"," "+totalItemCount+" "+previousTotal);
                // isLoading clears only once the item count grows past previousTotal, that is,
                // after a page has been added. Until then no new request is sent, which prevents
                // repeated queries for the same page while one is in flight.
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        isLoading = false;
                        previousTotal = totalItemCount;
                    }
                }
                Log.i("test456"," totalItemCount - "+totalItemCount  +" previousTotal - "+previousTotal  +" visibleitemcount - "+visibleItemCount+" firstVisibleitem - "+firstVisibleItem);
                // A page loads when the unseen tail is within visibleThreshold. With 30 items, 6
                // visible and the first visible at position 20, 30 - 6 = 24 <= 25 triggers a load;
                // at position 18, 24 <= 23 fails.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold) ) {
                    Log.i("test456","end called");
                    loadingSpinner.setVisibility(View.VISIBLE);

                    // Builds the same query as loadWatchFaces from the current filter fields,
                    // including the pageOffset skip and the +30 step, but hands the rows to
                    // QueryResultCallback instead of replacing watchFaces here.
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face8x");
                    query.setLimit(30);
                    query.setSkip(pageOffset);
                    pageOffset+=30;

                    query.orderByDescending(sortByDate ?"createdAt" :"downloads");
                    for(String tag:selectedTags){
                        query.whereExists("tags_"+tag);
                    }
                    for(String tag: rejectedTags){
                        query.whereDoesNotExist("tags_"+tag);
                    }
                    if (selectedIds.size()>0){

                        if (selectedIds.size()==1){
                            if (selectedIds.get(0)==analogChip.getId()){
                                analogSelected=true;
                                digitalSelected=false;
                                Log.d("onlytest", "makeAQuery: Analog");
                                query.whereExists("tags_analog");
                            }
                            else {
                                digitalSelected=true;
                                analogSelected=false;
                                Log.d("onlytest", "makeAQuery: Digital");
                                query.whereExists("tags_digital");
                            }
                        }
                        else {
                            analogSelected=true;
                            digitalSelected=true;
                            query.whereExists("tags_analog").whereExists("tags_digital");
                        }

                    }
                    else {
                        analogSelected=false;
                        digitalSelected=false;
                    }
                    // Adding "Multi" changes selectedLanguages itself; QueryResultCallback takes it
                    // back out.
                    if(!selectedLanguages.isEmpty()){
                        selectedLanguages.add("Multi");
                        query.whereContainedIn("language", selectedLanguages);
                    }

                    query.findInBackground(new QueryResultCallback(PrimaryScreen.this, selectedLanguages));
                    // isLoading is set right after the request is sent, so later scroll events
                    // wait for the item count to grow again.
                    isLoading = true;
                }
            }
        });




        // "noOfTimes" is read here; SingleWatchFaceActivity adds one to it for each finished
        // install. "opened" and "experience" are written by the experience sheet below.
        SharedPreferences timesPreferences = getSharedPreferences("times", MODE_PRIVATE);
        // openingTimes is the install count from the times preferences. experience defaults to 0
        // when no rating has been saved.
        int openingTimes = timesPreferences.getInt("noOfTimes", 0);
        boolean experienceSheetShown = timesPreferences.getBoolean("opened", false);
        int savedExperience = timesPreferences.getInt("experience", 0);
        Log.d("checking", "onResume: " + openingTimes);
        // The sheet appears once, for counts 2 to 4: at 3 with opened false it shows, and at 5 it
        // never does. opened is saved before showing, so closing the sheet without applying still
        // counts as shown.
        if (!experienceSheetShown && openingTimes>=2&&openingTimes<5){
            Bundle bundle = new Bundle();
            bundle.putString("noOfDownloads", "" + openingTimes);
            analytics.logEvent("Experience_shown", bundle);

            SharedPreferences.Editor editor=timesPreferences.edit();
            editor.putBoolean("opened",true);
            editor.apply();

            experienceSheet.setContentView(experienceSheetView);
            experienceSheet.getBehavior().setPeekHeight(1000);
            experienceSheet.show();

            ImageView experience1,experience2,experience3,experience4,experience5;
            experience1=experienceSheetView.findViewById(R.id.experience_1);
            experience2=experienceSheetView.findViewById(R.id.experience_2);
            experience3=experienceSheetView.findViewById(R.id.experience_3);
            experience4=experienceSheetView.findViewById(R.id.experience_4);
            experience5=experienceSheetView.findViewById(R.id.experience_5);
            // Each face's click stores its rating from 1 to 5 and gives only that face the _color
            // icon, resetting the other four to their plain icons.
            experience1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    experienceRating=1;
                    experience1.setImageResource(R.drawable.ic_baseline_sentiment_very_dissatisfied_24_color);
                    experience2.setImageResource(R.drawable.ic_baseline_sentiment_dissatisfied_24);
                    experience3.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_24);
                    experience4.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_alt_24);
                    experience5.setImageResource(R.drawable.ic_baseline_sentiment_very_satisfied_24);
                }
            });

            experience2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    experienceRating=2;
                    experience1.setImageResource(R.drawable.ic_baseline_sentiment_very_dissatisfied_24);
                    experience2.setImageResource(R.drawable.ic_baseline_sentiment_dissatisfied_24_color);
                    experience3.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_24);
                    experience4.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_alt_24);
                    experience5.setImageResource(R.drawable.ic_baseline_sentiment_very_satisfied_24);
                }
            });

            experience3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    experienceRating=3;
                    experience1.setImageResource(R.drawable.ic_baseline_sentiment_very_dissatisfied_24);
                    experience2.setImageResource(R.drawable.ic_baseline_sentiment_dissatisfied_24);
                    experience3.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_24_color);
                    experience4.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_alt_24);
                    experience5.setImageResource(R.drawable.ic_baseline_sentiment_very_satisfied_24);
                }
            });

            experience4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    experienceRating=4;
                    experience1.setImageResource(R.drawable.ic_baseline_sentiment_very_dissatisfied_24);
                    experience2.setImageResource(R.drawable.ic_baseline_sentiment_dissatisfied_24);
                    experience3.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_24);
                    experience4.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_alt_24_color);
                    experience5.setImageResource(R.drawable.ic_baseline_sentiment_very_satisfied_24);
                }
            });

            experience5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    experienceRating=5;
                    experience1.setImageResource(R.drawable.ic_baseline_sentiment_very_dissatisfied_24);
                    experience2.setImageResource(R.drawable.ic_baseline_sentiment_dissatisfied_24);
                    experience3.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_24);
                    experience4.setImageResource(R.drawable.ic_baseline_sentiment_satisfied_alt_24);
                    experience5.setImageResource(R.drawable.ic_baseline_sentiment_very_satisfied_24_color);
                }
            });


            View applyButton=experienceSheetView.findViewById(R.id.apply_in_experience_rate);
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle experienceBundle = new Bundle();
                    experienceBundle.putString("rating", "" + experienceRating);
                    experienceBundle.putString("noOfDownloads", "" + openingTimes);
                    analytics.logEvent("Experience_submitted", experienceBundle);

                    // Only a tapped rating is saved. A 5 sends the user to the Play Store listing
                    // through a market: URI, with a toast if no app can open it, while 1 to 4 get
                    // a thank-you toast. The sheet closes in every case.
                    if (experienceRating>=0){
                        SharedPreferences.Editor editor=timesPreferences.edit();
                        editor.putInt("experience",experienceRating);
                        editor.apply();

                        if (experienceRating==5){
                            Toast.makeText(PrimaryScreen.this, "Please rate us.", Toast.LENGTH_SHORT).show();
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(PrimaryScreen.this, getResources().getString(R.string.unable_to_find_Google_play), Toast.LENGTH_LONG).show();

                            }
                        }
                        else {
                            Toast.makeText(PrimaryScreen.this, "Thanks for your feedback.", Toast.LENGTH_SHORT).show();
                        }

                    }

                    experienceSheet.dismiss();
                }
            });

            experienceSheetView.findViewById(R.id.cancel_in_experience_rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    experienceSheet.dismiss();
                }
            });


        }

        // savedExperience was read before the sheet above, so a rating applied in this session
        // counts only from a later onCreate. The sheet's window of 2 to 4 and this check of 5 or
        // more never both fire in one launch, and an unrated user stays at 0 and is never asked.
        if (openingTimes >= 5 && savedExperience >= 4) {
            // Users who rated their experience 4 or higher get the in-app review flow.
            ReviewManager manager = ReviewManagerFactory.create(this);
            manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, manager));
        }

    }


    /**
     * The list adapter's refresh listener; the adapter reaches this screen through owner.
     */
    public abstract static class CustomFaceListener implements RefreshListener {
        public final PrimaryScreen owner;

        public CustomFaceListener(PrimaryScreen owner) {
            this.owner = owner;
        }
    }

    /**
     * Given to the filter sheet's tag chips, whose listeners edit owner's tag lists.
     */
    public static final class TagFilterListener implements PrimaryTagFilterAdapter.TagFilterCallback {
        public final PrimaryScreen owner;

        public TagFilterListener(PrimaryScreen owner) {
            this.owner = owner;
        }
    }
}
