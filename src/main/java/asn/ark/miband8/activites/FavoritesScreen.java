/*
 * Lists the user's favourite watch faces in a grid and shows a not-found animation and text when
 * there are none. onCreate first fills the list from a JSON array stored under "Liked" in the
 * "Liked" preferences file. onStart, which runs after onCreate and again whenever the screen
 * returns, replaces that list with rows from the favs table and attaches a new FavouriteAdapter.
 * When the user is not ad-free, AdHelper shows native or fallback ads depending on the AppState
 * flag; when ad-free, the banner container is hidden.
 */
package asn.ark.miband8.activites;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FavouriteAdapter;
import app.watchface.send.AdEligibility;
import app.watchface.send.AdHelper;
import common.AppState;
import helpers.FavoritesDatabase;

import asn.ark.miband8.R;
import asn.ark.miband8.customview.CustomGridLayoutManager;
import asn.ark.miband8.models.SingleViewModel;

import com.airbnb.lottie.LottieAnimationView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;

public class FavoritesScreen extends AppCompatActivity {
    public ImageView backButton;
    public ArrayList<SingleViewModel> favorites;
    public FavoritesDatabase favoritesDatabase;
    public Type favoritesListType;
    public RecyclerView favsRecycler;

    public LottieAnimationView notFoundAnimation;
    public TextView notFoundText;
    public FrameLayout bannerAdContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_screen);
        AdHelper adHelper = new AdHelper(this);

        // The helper that onStart uses to read the favs table.
        favoritesDatabase = new FavoritesDatabase(this);

        bannerAdContainer = findViewById(R.id.banner_ad);
        favsRecycler = findViewById(R.id.favsRecyler);
        notFoundAnimation = findViewById(R.id.notFoundLottieFavs);
        notFoundText = findViewById(R.id.notFoundTextFavs);
        backButton = findViewById(R.id.backButtonFavs);

        if(AdEligibility.isAdFree(this)) {
            bannerAdContainer.setVisibility(View.GONE);
        }
        else {
            if(AppState.nativeAdEnabled){
                adHelper.showAds();
            }else {
                adHelper.showFallbackAds();
            }
        }

        Gson jsonBuilder = new Gson();
        String preferenceName = "Liked";
        SharedPreferences prefs = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // An empty string means nothing is saved and gives an empty list instead of a Gson parse.
        String likedJson = prefs.getString("Liked", "");
        favoritesListType = new FavoritesTypeToken().getType();
        favorites = likedJson.length() == 0 ? new ArrayList<>() : (ArrayList<SingleViewModel>) jsonBuilder.fromJson(likedJson, favoritesListType);

        // Shows the empty-state views only when the list is empty.
        if (favorites.size() > 0) {
            notFoundAnimation.setVisibility(View.GONE);
            notFoundText.setVisibility(View.GONE);
        } else {
            notFoundAnimation.setVisibility(View.VISIBLE);
            notFoundText.setVisibility(View.VISIBLE);
        }

        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager();
        favsRecycler.setLayoutManager(layoutManager);

        FavouriteAdapter adapter = new FavouriteAdapter(this, favorites);
        favsRecycler.setAdapter(adapter);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public final void onStart() {
        super.onStart();

        // read all saved favourites from the database
        ArrayList<SingleViewModel> list = new ArrayList<>();
        // Columns are read by position further down, so the table's column order must match: 1
        // size, 2 preview, 3 date, 4 animated file, 5 downloads, 6 file, 7 language, 8 and 9
        // analog and digital flags, 10 tags, 11 author, 12 type.
        Cursor cursor = favoritesDatabase.getWritableDatabase().rawQuery("SELECT  * FROM favs", null);
        if (cursor.moveToFirst()) {
            do {
                SingleViewModel model = new SingleViewModel();
                // Integer.parseInt throws on text that is not a number, so the size and downloads
                // columns must hold integers.
                model.setSizeNew(Integer.parseInt(cursor.getString(1)));
                model.setPreviewFilename(cursor.getString(2));
                model.setDateAdded(cursor.getString(3));
                Log.d("FAVSHELPER", "getAllContacts: " + cursor.getString(4));
                // If reading column 4 throws, the model gets an empty animated file name and the
                // loop goes on.
                try {
                    model.setAnimatedFileName(cursor.getString(4));
                } catch (Exception e) {
                    model.setAnimatedFileName("");
                    Log.d("FAVSHELPER", "getAllContacts: " + e.toString());
                }
                model.setDownloads(Integer.parseInt(cursor.getString(5)));
                model.setFileName(cursor.getString(6));
                model.setLanguage(cursor.getString(7));
                // The flags are stored as text; only the exact string "true" counts as true.
                model.isAnalog = cursor.getString(8).equals("true");
                model.isDigital = cursor.getString(9).equals("true");
                // Tags are stored comma-separated; an empty string gives a list that holds one
                // empty tag.
                model.setTags(new ArrayList<>(Arrays.asList(cursor.getString(10).split(","))));
                // A failure to read column 11 gives the author "Null", and one for column 12 gives
                // an empty type.
                try {
                    model.setAuthorName(cursor.getString(11));
                } catch (Exception e) {
                    model.setAuthorName("Null");
                }
                try {
                    model.setWatchfaceType(cursor.getString(12));
                } catch (Exception e) {
                    model.setWatchfaceType("");
                }
                list.add(model);
            } while (cursor.moveToNext());
        }
        // Closed after the loop so the cursor is released before the UI update.
        cursor.close();

        favorites = list;

        if (favorites.size() > 0) {
            notFoundAnimation.setVisibility(View.GONE);
            notFoundText.setVisibility(View.GONE);
        } else {
            notFoundAnimation.setVisibility(View.VISIBLE);
            notFoundText.setVisibility(View.VISIBLE);
        }


        // A new adapter on each start makes the grid show the rows just read, replacing the one
        // set in onCreate.
        FavouriteAdapter adapter = new FavouriteAdapter(this, favorites);
        favsRecycler.setAdapter(adapter);

    }

    /**
     * Subclassed so the ArrayList<SingleViewModel> argument is kept; favoritesListType is read from
     * its getType().
     */
    public static final class FavoritesTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SingleViewModel>> {

    }
}
