/*
 * Robolectric tests for the browse screens, each run against a Parse backend that reads JSON from
 * a folder. start builds an activity through setup and then calls idle, so the screen's first
 * query has already returned when assertions run. Tests that never call pagingBackend expect the
 * eight faces of the default backend data. pagingBackend replaces that data with a generated table
 * for the tests that scroll past the 30-row first page. A row is clicked through its child view,
 * and the activity it opens is read from the shadow's next started intent.
 */
package asn.ark.miband8.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import asn.ark.miband8.R;
import asn.ark.miband8.models.SingleViewModel;
import com.parse.Parse;
import com.parse.ParseQuery;
import helpers.FavoritesDatabase;

/** The browse screens: find watches, tag / author search, trending, random cards, favourites. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {
    /**
     * Each test gets fresh folders for its backend data, and they are removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Advances the main looper's clock by 100 ms and runs whatever is due; query callbacks posted
     * back to the UI thread land here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setup runs create, start, resume and the first layout, so recycler rows already exist as
     * children; the idle then lets the first query complete.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static List<String> ids(List<SingleViewModel> faces) {
        List<String> ids = new ArrayList<>();
        for (SingleViewModel face : faces) {
            ids.add(face.objectId);
        }
        return ids;
    }

    /** Points the backend at a data file of count faces "Paging, game" by "Pager", the last newest. */
    private void pagingBackend(int count) throws Exception {
        StringBuilder rows = new StringBuilder();
        // Example with count 35: rows P0 to P34 get timestamps at seconds 0 to 34, so P34 is
        // newest and P0 oldest, and a newest-first page of 30 runs from P34 down to P5. The %02d
        // seconds field only gives valid times while count is at most 60.
        for (int i = 0; i < count; i++) {
            String time = String.format(Locale.US, "\"2026-01-01T00:00:%02d.000Z\"", i);
            rows.append(i == 0 ? "" : ",").append("{\"objectId\":\"P").append(i).append("\",\"createdAt\":").append(time)
                    .append(",\"updatedAt\":").append(time).append(",\"for_search\":\"Paging, game\",\"author_name\":\"Pager\","
                    + "\"downloads\":1,\"date_added\":\"01/01/2026\",\"language\":\"English\"}");
        }
        File dir = folder.newFolder();
        Files.write(new File(dir, "data.json").toPath(), ("{\"watch_face8x\":[" + rows + "]}").getBytes("UTF-8"));
        // Every query made later in the test reads this folder, until another initialize call
        // replaces it.
        Parse.initialize(RuntimeEnvironment.getApplication(), dir.toURI().toString());
    }

    private static void scrollToEnd(RecyclerView recycler) {
        // One large scroll reaches the last row, which is what asks for the next page; the idle
        // lets that page arrive.
        recycler.scrollBy(0, 100000);
        idle();
    }

    @Test
    public void findWatchesSearchesClearsAndOpensResult() {
        FindWatchesActivity find = start(FindWatchesActivity.class, null);
        find.searchView.setQuery("gAME", true);
        idle();
        // "Game" (first letter upper-cased) in for_search, newest updated first
        assertEquals(List.of("WF8a06", "WF8a05"), ids(find.watchFaces));
        assertEquals(2, find.watchRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, find.watchRecycler.getVisibility());
        assertEquals(View.GONE, find.loadingSpinner.getVisibility());
        assertEquals(View.GONE, find.notFoundText.getVisibility());

        // A query that matches nothing empties the list and shows the nothing-found text in its
        // place.
        find.searchView.setQuery("zzz", true);
        idle();
        assertEquals(0, find.watchFaces.size());
        assertEquals(View.VISIBLE, find.notFoundText.getVisibility());
        assertEquals(find.getString(R.string.nothing_found), find.notFoundText.getText().toString());

        // Emptying the box reloads even without a submit: all eight faces come back, newest
        // updated first.
        find.searchView.setQuery("", false);
        idle();
        assertEquals(8, find.watchFaces.size());
        assertEquals("WF8a02", find.watchFaces.get(0).objectId);

        // A child index equals the adapter position only because the list is still at the top.
        // Child 1 is the second face, WF8a01 in this newest-first order, and it travels to the
        // detail screen as the serialized "object" extra.
        find.watchRecycler.getChildAt(1).findViewById(R.id.layout).performClick();
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(SingleWatchFaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WF8a01", ((SingleViewModel) next.getSerializableExtra("object")).objectId);
    }

    @Test
    public void findWatchesCategoryRowHintAndCustomButton() {
        FindWatchesActivity find = start(FindWatchesActivity.class, null);
        RecyclerView categories = find.categoryRecycler;
        // The row holds ten category boxes; child 1 sets the search query to "anime", which only
        // one face matches.
        assertEquals(10, categories.getAdapter().getItemCount());
        categories.getChildAt(1).findViewById(R.id.category_box).performClick();
        idle();
        assertEquals("anime", find.searchQuery);
        assertEquals(List.of("WF8a01"), ids(find.watchFaces));
        assertEquals(1, find.watchRecycler.getAdapter().getItemCount());

        // The toggle flips the category container between gone and visible on each click.
        find.categoryToggle.performClick();
        assertEquals(View.GONE, find.categoryContainer.getVisibility());
        find.categoryToggle.performClick();
        assertEquals(View.VISIBLE, find.categoryContainer.getVisibility());

        // The hint opens a dialog, and its okay button dismisses it.
        find.hintButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.okayDialog).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        find.makeCustomWatchFaceButton.performClick();
        assertEquals(CustomWatchFace.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        // Back finishes the screen instead of starting another one.
        find.backButton.performClick();
        assertTrue(find.isFinishing());
    }

    @Test
    public void findWatchesScrollLoadsNextThirtyWithSameTextOrCategory() throws Exception {
        pagingBackend(35);
        // Pass 0 searches by typed text and pass 1 by the first category box; both must page in
        // the same way.
        for (int category = 0; category < 2; category++) {
            FindWatchesActivity find = start(FindWatchesActivity.class, null);
            // the second search on the same screen pages again from the end of its first page
            for (int round = 0; round < 2; round++) {
                if (category == 0) {
                    find.searchView.setQuery("paging", true);
                } else {
                    find.categoryRecycler.getChildAt(0).findViewById(R.id.category_box).performClick();
                }
                idle();
                // The first page stops at 30 of the 35 generated rows.
                assertEquals(30, find.watchFaces.size());
                // text typed but not submitted leaves the shown search's pages alone
                find.searchView.setQuery("zzz", false);
                scrollToEnd(find.watchRecycler);
                // skip 30: the five oldest follow, none twice
                assertEquals(35, find.watchFaces.size());
                assertEquals(35, new HashSet<>(ids(find.watchFaces)).size());
                assertEquals(35, find.watchRecycler.getAdapter().getItemCount());
            }
            // emptying the box reloads the newest 30 unfiltered, which page on as well
            find.searchView.setQuery("", false);
            idle();
            assertEquals(30, find.watchFaces.size());
            scrollToEnd(find.watchRecycler);
            assertEquals(35, find.watchFaces.size());
        }
    }

    /**
     * Opens the search screen; "type" chooses a tag or author lookup, and "get_tag" carries the
     * value that is looked up.
     */
    private SearchActivity search(String type, String tag) {
        return start(SearchActivity.class, new Intent().putExtra("type", type).putExtra("get_tag", tag));
    }

    @Test
    public void searchByTagAuthorOrNoAuthorNewestFirst() {
        SearchActivity tag = search("tag", "aod");
        // A toast announces the search before the results arrive.
        assertEquals(tag.getString(R.string.searching), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("WF8a01", "WF8a04", "WF8a07"), ids(tag.results));
        assertEquals(3, tag.searchRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, tag.loadingSpinner.getVisibility());
        assertEquals(List.of("WF8a02", "WF8a04"), ids(search("author", "Marco").results));
        // The literal author text "Null" is looked up like any other name and yields two faces,
        // newest first.
        assertEquals(List.of("WF8a03", "WF8a06"), ids(search("author", "Null").results));
    }

    @Test
    public void searchScrollLoadsNextThirty() throws Exception {
        pagingBackend(35);
        SearchActivity search = search("author", "Pager");
        assertEquals(30, search.results.size());
        scrollToEnd(search.searchRecycler);
        assertEquals(35, search.results.size());
        // P0 is the oldest row, so it ends up last, at index 34, once the second page has been
        // appended.
        assertEquals("P0", search.results.get(34).objectId);
    }

    @Test
    public void trendingListsNewestAndPeriodTagReloads() {
        TrendingActivity trending = start(TrendingActivity.class, null);
        // The default tag at index 0 lists all eight faces newest first, and the empty-state
        // animation stays hidden.
        assertEquals(8, trending.watchFaces.size());
        assertEquals("WF8a02", trending.watchFaces.get(0).objectId);
        assertEquals(View.GONE, trending.lottieLayout.getVisibility());
        assertTrue(trending.tags.get(0).selected);

        // "month": this month's faces (compareDate yyyyMMdd); one row is dated today first
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
        // Dating one row today guarantees the month filter a match on whatever day the test runs.
        // The fetch and the save run in the background, so the idle after them must come before
        // the tag click.
        ParseQuery.getQuery("watch_face8x").getInBackground("WF8a08", (row, e) -> {
            row.put("compareDate", today);
            row.saveInBackground();
        });
        idle();
        // Child 3 of the tag row selects it and clears the earlier selection, and the list reloads
        // with that period's faces.
        trending.tagsRecycler.getChildAt(3).findViewById(R.id.tagfilter).performClick();
        idle();
        assertTrue(trending.tags.get(3).selected);
        assertFalse(trending.tags.get(0).selected);
        String month = new SimpleDateFormat("yyyyMM", Locale.US).format(Calendar.getInstance().getTime());
        assertTrue(trending.watchFaces.stream().anyMatch(face -> face.objectId.equals("WF8a08")));
        // Every result must carry a compareDate that begins with the current yyyyMM.
        for (SingleViewModel face : trending.watchFaces) {
            assertTrue(face.compareDate.startsWith(month));
        }
        assertEquals(View.GONE, trending.lottieLayout.getVisibility());
        assertEquals(trending.watchFaces.size(), trending.trendRecycler.getAdapter().getItemCount());
    }

    @Test
    public void trendingEmptyResultShowsEmptyAnimation() throws Exception {
        // With an empty table, the animation takes the list's place and the spinner is hidden.
        pagingBackend(0);
        TrendingActivity trending = start(TrendingActivity.class, null);
        assertEquals(View.VISIBLE, trending.lottieLayout.getVisibility());
        assertEquals(View.GONE, trending.loadingSpinner.getVisibility());
    }

    /** The top card shows the face at position. */
    private static void assertCard(RandomScroll random, int position) {
        // Child 0 of the card stack is treated as the top card; a face with no author must show
        // empty author text.
        View card = random.kolodaView.getChildAt(0);
        SingleViewModel face = random.watchFaces.get(position);
        assertEquals(face.getLanguage(), ((TextView) card.findViewById(R.id.language_name_in_koloda_view)).getText().toString());
        assertEquals(face.getAuthorName() == null ? "" : face.getAuthorName(),
                ((TextView) card.findViewById(R.id.author_name_in_koloda_view)).getText().toString());
    }

    private static void drag(View view, float dx) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The down event sits at x=100, and the move and up events sit at 100+dx, all at y=100
            // with zero times. For example, dx 200 ends the drag at x=300.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100 + (action == MotionEvent.ACTION_DOWN ? 0 : dx), 100, 0));
        }
    }

    @Test
    public void randomCardsFromRandomSkipSwipeAwayByDrag() {
        RandomScroll random = start(RandomScroll.class, null);
        // 8 faces, skip 0..4: the newest-updated order from the skip on
        int skip = 8 - random.watchFaces.size();
        assertTrue(skip >= 0 && skip < 5);
        List<String> all = List.of("WF8a02", "WF8a01", "WF8a04", "WF8a03", "WF8a06", "WF8a05", "WF8a07", "WF8a08");
        assertEquals(all.subList(skip, 8), ids(random.watchFaces));
        assertCard(random, 0);
        drag(random.kolodaView, 200); // swiped right
        // A full drag either way removes the top card, so the card for the next position comes up.
        assertCard(random, 1);
        drag(random.kolodaView, -200); // swiped left
        assertCard(random, 2);
        drag(random.kolodaView, 20); // too short: the card stays
        assertCard(random, 2);
    }

    @Test
    public void favouritesEmptyThenListedAndOpened() {
        // With no favourites saved, both the not-found animation and the not-found text show.
        FavoritesScreen empty = start(FavoritesScreen.class, null);
        assertEquals(View.VISIBLE, empty.notFoundAnimation.getVisibility());
        assertEquals(View.VISIBLE, empty.notFoundText.getVisibility());

        SingleViewModel face = new SingleViewModel();
        face.setFileName("sakura_anime.bin");
        face.setPreviewFilename("sakura_anime_preview.png");
        face.setLanguage("english");
        // The face is saved straight through the database, and a freshly started screen reads it
        // while being created.
        new FavoritesDatabase(RuntimeEnvironment.getApplication()).addFavourite(face);
        FavoritesScreen favs = start(FavoritesScreen.class, null);
        assertEquals(View.GONE, favs.notFoundText.getVisibility());
        assertEquals(1, favs.favsRecycler.getAdapter().getItemCount());
        favs.favsRecycler.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent next = shadowOf(favs).getNextStartedActivity();
        assertEquals(SingleWatchFaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("favourite", next.getStringExtra("from"));
        assertEquals("sakura_anime.bin", ((SingleViewModel) next.getSerializableExtra("object")).getFileName());

        // a favourite with no language is listed with an empty language
        face.setFileName("plain.bin");
        // The same object is reused with a new file name and becomes a second row next to the
        // first.
        face.setLanguage("");
        new FavoritesDatabase(RuntimeEnvironment.getApplication()).addFavourite(face);
        favs = start(FavoritesScreen.class, null);
        assertEquals(2, favs.favsRecycler.getAdapter().getItemCount());
        assertEquals("", ((TextView) favs.favsRecycler.getChildAt(1).findViewById(R.id.show_language)).getText().toString());
    }

    @Test
    public void noNetworkToastsAndTrendingAndRandomGoBack() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String toast = context.getString(R.string.internet_not_working_properly);
        FindWatchesActivity find = start(FindWatchesActivity.class, null);
        // Find watches only shows a toast and stays open, while trending and random finish.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());
        // A reset between screens makes each toast assertion see that screen's own toast.
        ShadowToast.reset();
        assertTrue(start(TrendingActivity.class, null).isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertTrue(start(RandomScroll.class, null).isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backendErrorsShowToasts() {
        Context context = RuntimeEnvironment.getApplication();
        // A folder that doesn't exist makes every backend read fail.
        Parse.initialize(context, new File(folder.getRoot(), "missing").toURI().toString());
        FindWatchesActivity find = start(FindWatchesActivity.class, null);
        find.searchView.setQuery("game", true);
        idle();
        // The screens word the failure differently: find and trending use string resources, while
        // search and random show the error's own text, which contains "i/o failure".
        assertEquals(context.getString(R.string.no_watch_faces_found), ShadowToast.getTextOfLatestToast());
        start(TrendingActivity.class, null);
        assertEquals(context.getString(R.string.some_error_occurred), ShadowToast.getTextOfLatestToast());
        SearchActivity search = search("tag", "aod");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("i/o failure"));
        // After a failure the search screen leaves its spinner showing.
        assertEquals(View.VISIBLE, search.loadingSpinner.getVisibility());
        // The toast is cleared so random's toast can't be mistaken for search's, which has the
        // same wording.
        ShadowToast.reset();
        start(RandomScroll.class, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("i/o failure"));
    }
}
