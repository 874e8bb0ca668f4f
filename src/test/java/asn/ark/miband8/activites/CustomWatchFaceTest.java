/*
 * Robolectric tests for the custom template screen: sort order, lock icons, the purchase dialog,
 * the language filter sheet and paging. open builds the screen and idles the looper once, so the
 * first template query has filled watchFaces and the recycler. The helpers row, lock and chip
 * reach views by child index, which matches list positions only while every row is laid out from
 * the top. Purchases go through BillingTestStore, whose paid flag decides whether a buy succeeds.
 * Each new open rereads the saved purchase and language state.
 */
package asn.ark.miband8.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.BillingTestStore;
import com.google.android.material.chip.Chip;
import com.parse.Parse;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowToast;

import asn.ark.miband8.R;
import asn.ark.miband8.models.SingleViewModel;

/** The custom template list (locks, purchase, language filter, paging). */
@RunWith(RobolectricTestRunner.class)
public class CustomWatchFaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Builds and resumes the screen, then idles so its first template query fills the list.
     */
    private static CustomWatchFace open() {
        CustomWatchFace screen = Robolectric.buildActivity(CustomWatchFace.class).setup().get();
        idle();
        return screen;
    }

    private static List<String> ids(CustomWatchFace screen) {
        List<String> ids = new ArrayList<>();
        for (SingleViewModel face : screen.watchFaces) {
            ids.add(face.objectId);
        }
        // Every ids call also checks that the adapter count equals the list size, so the recycler
        // is in step with watchFaces.
        assertEquals(ids.size(), screen.watchRecycler.getAdapter().getItemCount());
        return ids;
    }

    /**
     * The child index stands for the list position, which holds only while rows are shown from the
     * top.
     */
    private static View row(CustomWatchFace screen, int position) {
        return screen.watchRecycler.getChildAt(position);
    }

    private static int lock(CustomWatchFace screen, int position) {
        return row(screen, position).findViewById(R.id.lock_image).getVisibility();
    }

    /**
     * Opens the purchase dialog on a locked row and presses buy; the dialog must close whether or
     * not the store completes the purchase.
     */
    private static void buy(CustomWatchFace screen, int position) {
        row(screen, position).findViewById(R.id.layout).performClick();
        assertTrue(screen.dialog.isShowing());
        screen.dialog.findViewById(R.id.buy_option_onboarding).performClick();
        idle();
        assertFalse(screen.dialog.isShowing());
    }

    @Test
    public void templatesByPositionThenNewestLockedOnesOfferThePurchase() {
        CustomWatchFace screen = open();
        // CWF8c1 has a position, so it leads although CWF8c2 is newer; only it is unlocked
        assertEquals(List.of("CWF8c1", "CWF8c2"), ids(screen));
        assertEquals(View.GONE, lock(screen, 0));
        assertEquals(View.VISIBLE, lock(screen, 1));
        assertEquals(View.GONE, screen.loadingView.getVisibility());

        // locked: the purchase dialog at the default price; cancel closes it
        row(screen, 1).findViewById(R.id.layout).performClick();
        // With no price from the store, the buy button shows the default $3.00.
        assertEquals("Buy for $3.00", ((Button) screen.dialog.findViewById(R.id.buy_option_onboarding)).getText().toString());
        screen.dialog.findViewById(R.id.cancel_option_onboarding).performClick();
        assertFalse(screen.dialog.isShowing());
        // Cancelling opens no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the store ends without a purchase: still locked
        buy(screen, 1);
        // A freshly opened screen rereads the unlock state, so a row that is still locked shows
        // that nothing was recorded.
        assertEquals(View.VISIBLE, lock(open(), 1));
        // a store where it goes through: the user is ad-free and every face unlocked
        BillingTestStore.setPaid(true);
        try {
            buy(screen, 1);
        } finally {
            BillingTestStore.setPaid(false);
        }
        CustomWatchFace after = open();
        assertEquals(View.GONE, lock(after, 1));

        // unlocked: the detail screen for that face, from=custom
        row(after, 1).findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(after).getNextStartedActivity();
        assertEquals(SingleWatchFaceActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("custom", detail.getStringExtra("from"));
        assertEquals("CWF8c2", ((SingleViewModel) detail.getSerializableExtra("object")).objectId);
    }

    /**
     * Finds a language's chip through that language's index in languages, which equals the row
     * index while all chips are laid out. A language not in the list fails with its name.
     */
    private static Chip chip(CustomWatchFace screen, String language) {
        for (int i = 0; i < screen.languages.size(); i++) {
            if (screen.languages.get(i).data.equals(language)) {
                return screen.languageRecycler.getChildAt(i).findViewById(R.id.languageTag);
            }
        }
        throw new AssertionError(language);
    }

    private static void apply(CustomWatchFace screen) {
        // The sheet's filter button runs the query and dismisses the sheet; the idle lets the new
        // list arrive.
        screen.filterView.findViewById(R.id.filter_button).performClick();
        idle();
        assertFalse(screen.filterSheet.isShowing());
    }

    @Test
    public void languageFilterAppliesRestoresSavedAndCancels() {
        // nothing saved yet: "same" takes the sheet's edits back to no language
        CustomWatchFace fresh = open();
        fresh.filterButton.performClick();
        idle();
        chip(fresh, "Chinese").performClick();
        // Chinese is checked, and then "same" is pressed: with nothing saved, the chip unchecks
        // and the selection ends up empty.
        fresh.filterView.findViewById(R.id.make_it_same_custom_activity).performClick();
        assertFalse(chip(fresh, "Chinese").isChecked());
        assertTrue(fresh.selectedLanguages.isEmpty());

        // Saved languages are a JSON array under forLanguage in the "Saving" preferences, read
        // when the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("Saving", Context.MODE_PRIVATE).edit()
                .putString("forLanguage", "[\"English\"]").commit();
        CustomWatchFace screen = open();
        // the saved languages (and Multi) filter the first page
        assertEquals(List.of("CWF8c1"), ids(screen));

        screen.filterButton.performClick();
        idle();
        assertTrue(screen.filterSheet.isShowing());
        assertTrue(chip(screen, "English").isChecked());
        // Adding Chinese to English and applying widens the list to both templates.
        chip(screen, "Chinese").performClick();
        apply(screen);
        assertEquals(List.of("CWF8c1", "CWF8c2"), ids(screen));

        // "same" goes back to the saved languages; cancel closes without a query
        screen.filterButton.performClick();
        idle();
        View same = screen.filterView.findViewById(R.id.make_it_same_custom_activity);
        same.performClick();
        idle();
        assertEquals(View.GONE, same.getVisibility());
        assertFalse(chip(screen, "Chinese").isChecked());
        assertEquals(List.of("English"), screen.selectedLanguages);
        // Cancel leaves the two-item list from the earlier apply as it was.
        screen.filterView.findViewById(R.id.filter_cancel).performClick();
        assertFalse(screen.filterSheet.isShowing());
        assertEquals(2, screen.watchFaces.size());

        screen.filterButton.performClick();
        idle();
        // Applying straight after "same" queries with the saved English alone.
        apply(screen);
        assertEquals(List.of("CWF8c1"), ids(screen));
        // with no language left, "Multi" alone is no filter
        screen.filterButton.performClick();
        idle();
        // Unchecking English leaves no language selected before applying.
        chip(screen, "English").performClick();
        apply(screen);
        assertEquals(List.of("CWF8c1", "CWF8c2"), ids(screen));
    }

    @Test
    public void scrollLoadsTheNextThirtyAndApplyStartsAgain() throws Exception {
        StringBuilder rows = new StringBuilder();
        // The table holds 35 templates, C0 to C34, one second apart, with C34 newest. The first
        // page runs from C34 to C5, and the scroll brings C4 to C0.
        for (int i = 0; i < 35; i++) {
            String time = String.format(Locale.US, "\"2026-01-01T00:00:%02d.000Z\"", i);
            rows.append(i == 0 ? "" : ",").append("{\"objectId\":\"C").append(i).append("\",\"createdAt\":").append(time)
                    .append(",\"language\":\"English\",\"file_name\":\"custom_digits.zip\"}");
        }
        File dir = folder.newFolder();
        Files.write(new File(dir, "data.json").toPath(), ("{\"watch_face8x_custom\":[" + rows + "]}").getBytes("UTF-8"));
        Parse.initialize(RuntimeEnvironment.getApplication(), dir.toURI().toString());

        CustomWatchFace screen = open();
        assertEquals(30, ids(screen).size());
        assertEquals("C34", screen.watchFaces.get(0).objectId);
        screen.watchRecycler.scrollBy(0, 100000);
        idle();
        // skip 30: the five oldest follow, none twice
        assertEquals(35, new HashSet<>(ids(screen)).size());
        assertEquals("C0", screen.watchFaces.get(34).objectId);

        // Apply replaces the list with the first page and pages from there again (the short rows
        // all show, so the scroll back to the top asks for the rest at once)
        screen.filterButton.performClick();
        idle();
        apply(screen);
        assertEquals(35, new HashSet<>(ids(screen)).size());
        assertEquals("C34", screen.watchFaces.get(0).objectId);
        assertEquals("C0", screen.watchFaces.get(34).objectId);
    }

    @Test
    public void failedQueryToastsAndStopsTheSpinner() {
        // The missing folder makes the query that runs on open fail.
        Parse.initialize(RuntimeEnvironment.getApplication(), new File(folder.getRoot(), "missing").toURI().toString());
        CustomWatchFace screen = open();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("i/o failure"));
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertTrue(screen.watchFaces.isEmpty());
    }
}
