/*
 * Robolectric tests that run PrimaryScreen through its real views and check the intents,
 * preferences and alarms it produces. Each test starts the screen with launch() or open(), which
 * set it up and then drain the main looper through idle() so the first background query has landed
 * before any assertion. Filters are picked by clicking chips in the filter sheet and committed
 * with apply(), and shown() reads the resulting list from the screen's watchFaces field. Some
 * tests seed the "times", "channel" or "notification" SharedPreferences before opening the screen.
 * AppState's static fields are shared between tests, so the tests that change messages or
 * suggestedAppName empty or reset them before they end.
 */
package asn.ark.miband8.activites;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import asn.ark.miband8.R;
import asn.ark.miband8.models.Messages;
import asn.ark.miband8.models.SingleViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import common.AppState;

/** PrimaryScreen's jobs: list, paging, filters, announcement, menu sheet, experience, reminder. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryScreenTest {

    /**
     * Runs four rounds of advancing the main looper by 100 ms and sleeping 5 ms of real time, so
     * 400 ms of simulated time in all. The real sleep gives work on other threads time to post its
     * results, and the next round runs what they posted.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private static ActivityController<PrimaryScreen> launch() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible; idle() then lets
        // the first page of faces arrive.
        ActivityController<PrimaryScreen> controller = Robolectric.buildActivity(PrimaryScreen.class).setup();
        idle();
        return controller;
    }

    private static PrimaryScreen open() throws InterruptedException {
        return launch().get();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Collects the ids in the order of watchFaces and asserts that the adapter reports the same
     * count, so every content check also checks that the model list and the adapter agree.
     */
    private static List<String> shown(PrimaryScreen screen) {
        List<String> ids = new ArrayList<>();
        for (SingleViewModel face : screen.watchFaces) {
            ids.add(face.objectId);
        }
        assertEquals(ids.size(), screen.recyclerView.getAdapter().getItemCount());
        return ids;
    }

    /**
     * Takes the first child of the row as the Chip. position is an index among the rows now laid
     * out, not an adapter position, so it only reaches rows that are attached.
     */
    private static Chip chip(RecyclerView list, int position) {
        return (Chip) ((ViewGroup) list.getChildAt(position)).getChildAt(0);
    }

    /**
     * Pops the next started intent, so successive calls see successive launches. Explicit intents
     * give their short class name, such as ".activites.AboutUsActivity"; implicit ones give their
     * data string, which is the link.
     */
    private static String started(PrimaryScreen screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
    }

    /** Taps the bottom bar's button of the item. */
    public static void tap(BottomNavigationView bar, int item) {
        // Matches the item by menu id rather than by title and clicks the bar child whose index
        // equals that of the matching menu item.
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if (bar.getMenu().getItem(i).getItemId() == item) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    private static void select(PrimaryScreen screen, int item) {
        tap(screen.bottomNavigation, item);
    }

    /**
     * The idle() after the click lets the query for the new filters return before the caller
     * asserts on watchFaces.
     */
    private static void apply(PrimaryScreen screen) throws InterruptedException {
        screen.filterSheetView.findViewById(R.id.filter_button).performClick();
        idle();
    }

    @Test
    public void mainListNewestFirstAndCardOpensFace() throws Exception {
        // With no filters the eight default faces come in this order. Child 1 is the second card,
        // so its downloads label and the objectId extra both belong to WF8a02, and the tap also
        // stores that face in AppState.selectedWatchFace.
        PrimaryScreen screen = open();
        assertEquals(asList("WF8a01", "WF8a02", "WF8a03", "WF8a04", "WF8a05", "WF8a06", "WF8a07", "WF8a08"), shown(screen));
        assertEquals(View.GONE, screen.notFoundText.getVisibility());
        View card = screen.recyclerView.getChildAt(1);
        assertEquals("340", ((TextView) card.findViewById(R.id.show_downloads)).getText().toString());
        card.findViewById(R.id.layout).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleWatchFaceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("WF8a02", intent.getStringExtra("objectId"));
        assertEquals("WF8a02", AppState.selectedWatchFace.objectId);
    }

    /** 35 faces P00..P34, newest first, languages English, Multi, Russian in turn. */
    private static void bigBackend() throws Exception {
        // Row i gets the id "P" plus i in two digits and a createdAt minute of 59 - i, so P00 is
        // the newest and P34 the oldest. Its language is chosen by i % 3: P00 English, P01 Multi,
        // P02 Russian, P03 English again, and so on.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 35; i++) {
            rows.append(i == 0 ? "" : ",").append(String.format("{\"objectId\":\"P%02d\",\"createdAt\":"
                    + "\"2026-01-01T10:%02d:00.000Z\",\"date_added\":\"01/01/2026\",\"language\":\"%s\"}",
                    i, 59 - i, new String[]{"English", "Multi", "Russian"}[i % 3]));
        }
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The rows go under the "watch_face8x" key of data.json in the cache directory.
        Files.write(new File(dir, "data.json").toPath(), ("{\"watch_face8x\":[" + rows + "]}").getBytes());
        // Parse is initialised again with the cache directory's URI as its server address. The 35
        // P ids asserted in pagingOffsets show that the screen's queries return the rows written
        // above.
        com.parse.Parse.initialize(RuntimeEnvironment.getApplication(), dir.toURI().toString());
    }

    private static void scrollToEnd(PrimaryScreen screen) throws InterruptedException {
        // Scrolls far past the end so the list reaches its last row, which makes the screen load
        // further pages; idle() lets them arrive.
        screen.recyclerView.scrollBy(0, 1000000);
        idle();
    }

    @Test
    public void pagingOffsets() throws Exception {
        bigBackend();
        PrimaryScreen screen = open();
        scrollToEnd(screen);
        List<String> ids = shown(screen);
        // All 35 rows arrive, newest first, with no id repeated or skipped across the page
        // boundaries.
        assertEquals(35, ids.size());
        for (int i = 0; i < 35; i++) {
            assertEquals(String.format("P%02d", i), ids.get(i));
        }
        scrollToEnd(screen); // no page left: nothing is added again
        assertEquals(35, shown(screen).size());

        // Apply starts again from the first page; the "Multi" that goes with English is taken back
        select(screen, R.id.filterMenu);
        // Chip 2 of the language list is English.
        chip(screen.languageRecyclerView, 2).performClick();
        apply(screen);
        scrollToEnd(screen);
        ids = shown(screen);
        // Of the 35 rows, 12 have i % 3 == 0 (English) and 12 have i % 3 == 1 (Multi), giving 24.
        // Every Russian row, such as P02, is left out.
        assertEquals(24, ids.size());
        assertEquals("P00", ids.get(0));
        assertFalse(ids.contains("P02"));
        assertEquals(asList("English"), screen.selectedLanguages);
    }

    @Test
    public void filterSheetAppliesChipsPullRefreshesAndEmptyShowsNotFound() throws Exception {
        PrimaryScreen screen = open();
        select(screen, R.id.filterMenu);
        assertTrue(screen.filterSheet.isShowing());
        // The choices below combine a selected language, a selected tag, a rejected tag, a face
        // type and a sort order, and all of them are committed by a single apply().
        chip(screen.languageRecyclerView, 2).performClick(); // English
        chip(screen.tagsRecyclerView, 7).performClick(); // steps
        chip(screen.tagsRecyclerView, 4).performLongClick(); // heart_rate rejected
        screen.digitalChip.performClick();
        screen.downloadsSortChip.performClick();
        apply(screen);
        assertFalse(screen.filterSheet.isShowing());
        // English or Multi, steps, no heart rate, digital; most downloaded first
        assertEquals(asList("WF8a02", "WF8a08"), shown(screen));
        assertEquals(asList("English"), screen.selectedLanguages);
        assertEquals(View.GONE, screen.notFoundText.getVisibility());
        // ACTION_DOWN is 0, ACTION_UP is 1 and ACTION_MOVE is 2, so the y values are 10 for down,
        // 410 for move and 210 for up. That is a 400 px drag downward, which the swipe layout
        // takes as a refresh.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            screen.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10 + 200 * action, 0));
        } // pulled down: the same filters from the first page again
        idle();
        assertEquals(asList("WF8a02", "WF8a08"), shown(screen));

        select(screen, R.id.filterMenu);
        chip(screen.tagsRecyclerView, 0).performClick(); // animation: no English face has it
        apply(screen);
        // A filter set that matches nothing leaves the list empty and shows both the not-found
        // text and its animation.
        assertEquals(0, shown(screen).size());
        assertEquals(View.VISIBLE, screen.notFoundText.getVisibility());
        assertEquals(View.VISIBLE, screen.notFoundAnimation.getVisibility());

        select(screen, R.id.filterMenu);
        // The close button dismisses the sheet without applying anything.
        screen.filterSheetView.findViewById(R.id.close_filter_view).performClick();
        assertFalse(screen.filterSheet.isShowing());
    }

    @Test
    public void filterToQueryMapping() throws Exception {
        PrimaryScreen screen = open();
        select(screen, R.id.filterMenu);
        screen.analogChip.performClick();
        apply(screen);
        // Analog alone gives three faces.
        assertEquals(asList("WF8a04", "WF8a05", "WF8a07"), shown(screen));
        assertTrue(screen.analogSelected && !screen.digitalSelected);
        screen.digitalChip.performClick();
        apply(screen);
        // Analog and digital together narrow the list to the faces that carry both, so the two
        // chips combine as an AND and not an OR.
        assertEquals(asList("WF8a05"), shown(screen));
        assertTrue(screen.analogSelected && screen.digitalSelected);
        screen.analogChip.performClick();
        screen.digitalChip.performClick();
        chip(screen.tagsRecyclerView, 6).performLongClick(); // aod rejected
        chip(screen.languageRecyclerView, 2).performClick(); // English
        chip(screen.languageRecyclerView, 2).performClick(); // and off again
        apply(screen);
        // English was clicked twice, so no language filter remains, and only the rejected aod tag
        // narrows the list.
        assertEquals(asList("WF8a02", "WF8a03", "WF8a05", "WF8a06", "WF8a08"), shown(screen));
        assertFalse(screen.analogSelected || screen.digitalSelected);
        chip(screen.tagsRecyclerView, 6).performClick(); // aod selected again
        apply(screen);
        // These three faces are exactly the ones the previous apply excluded; together the two
        // results cover all eight default faces. A plain click on the rejected chip therefore
        // turns the tag from rejected into required.
        assertEquals(asList("WF8a01", "WF8a04", "WF8a07"), shown(screen));
    }

    @Test
    public void savedFiltersComeBackOnNextCreate() throws Exception {
        ActivityController<PrimaryScreen> first = launch();
        PrimaryScreen screen = first.get();
        select(screen, R.id.filterMenu);
        chip(screen.languageRecyclerView, 2).performClick(); // English
        chip(screen.tagsRecyclerView, 6).performClick(); // aod
        chip(screen.tagsRecyclerView, 5).performLongClick(); // pai rejected
        screen.analogChip.performClick();
        apply(screen);
        // Only the first instance is paused and stopped; the second instance that open() builds
        // must get the same filters back on its own create.
        first.pause().stop();

        screen = open();
        assertEquals(asList("English"), screen.selectedLanguages);
        assertEquals(asList("aod"), screen.selectedTags);
        assertEquals(asList("pai"), screen.rejectedTags);
        // selectedIds holds the view ids of the checked type chips, not their labels.
        assertEquals(asList(R.id.analogChipFilter), screen.selectedIds);
        // English or Multi, with aod, without pai, analog: two of the eight faces are left.
        assertEquals(asList("WF8a04", "WF8a07"), shown(screen));
        select(screen, R.id.filterMenu);
        assertTrue(chip(screen.languageRecyclerView, 2).isChecked());
        assertTrue(chip(screen.tagsRecyclerView, 6).isChecked());
        assertTrue(screen.analogChip.isChecked() && !screen.digitalChip.isChecked());
        // the rejected tag is red again, and stays so when the chips are bound anew
        for (int bind = 0; bind < 2; bind++) {
            // The rejected chip's background is a GradientDrawable filled with R.color.red. A
            // selected chip doesn't use that drawable, which tells a rejected chip apart from a
            // selected one.
            assertEquals(screen.getColor(R.color.red), ((GradientDrawable) chip(screen.tagsRecyclerView, 5).getBackground()).getColor().getDefaultColor());
            assertFalse(chip(screen.tagsRecyclerView, 6).getBackground() instanceof GradientDrawable);
            screen.tagsRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private static void loadMessages() throws InterruptedException {
        // Clearing first keeps a second load from adding every message twice. The test calls this
        // before open() so that the messages are in AppState when the screen starts.
        AppState.messages.clear();
        ParseQuery.getQuery("messagesForMIBand8").findInBackground((rows, e) -> {
            for (ParseObject row : rows) {
                AppState.messages.add(new Messages(row));
            }
        });
        idle();
    }

    @Test
    public void announcementShowsOncePerChannel() throws Exception {
        loadMessages();
        PrimaryScreen screen = open();
        // The first start shows the announcement for the current messages and stores 5 under
        // "channel" in the "channel" preferences.
        assertTrue(screen.alertDialog.isShowing());
        View dialog = screen.alertDialog.findViewById(R.id.bodyOfDialog).getRootView();
        assertEquals(screen.getString(R.string.message_custom_watches),
                ((TextView) dialog.findViewById(R.id.bodyOfDialog)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.okayDialog).getVisibility());
        assertEquals(5, prefs("channel").getInt("channel", 0));
        // The custom-face button both dismisses the dialog and starts CustomWatchFace.
        dialog.findViewById(R.id.makeCustomWatchFaceInDialog).performClick();
        assertFalse(screen.alertDialog.isShowing());
        assertEquals(".activites.CustomWatchFace", started(screen));
        // A second screen on the same channel creates no dialog at all, so alertDialog stays null.
        assertNull(open().alertDialog);

        // the backend's first 1.0.4 row is now the promoted app on another channel
        ParseQuery.getQuery("messagesForMIBand8").getInBackground("MSG8x1", (row, e) -> {
            // The idle() after this callback gives the save time to finish before the messages are
            // read again.
            row.put("version", "1.0.4");
            row.saveInBackground();
        });
        idle();
        loadMessages();
        screen = open();
        dialog = screen.alertDialog.findViewById(R.id.bodyOfDialog).getRootView();
        assertEquals(screen.getString(R.string.message_parallax_app),
                ((TextView) dialog.findViewById(R.id.bodyOfDialog)).getText().toString());
        dialog.findViewById(R.id.goToPublisherInDialog).performClick();
        assertFalse(screen.alertDialog.isShowing());
        assertEquals("market://details?id=" + AppState.promotedApp, started(screen));
        // The dialog of the other message moves the stored channel to 3, and its button opens the
        // store page of AppState.promotedApp.
        assertEquals(3, prefs("channel").getInt("channel", 0));
        // Emptied so that no later test starts with an announcement.
        AppState.messages.clear();
    }

    @Test
    public void menuSheetRowsOpenTheirScreens() throws Exception {
        PrimaryScreen screen = open();
        select(screen, R.id.menu);
        assertTrue(screen.helpSheet.isShowing());
        View sheet = screen.helpSheetView;
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.our_latest_app).getVisibility());
        // Each row is clicked in turn and started() pops what it launched, so the order of this
        // array must match the order of the expected list below.
        int[] rows = {R.id.openLinkYT, R.id.openAboutUs, R.id.openContactUs, R.id.favsOpen,
                R.id.makeCustomWatchFace, R.id.randomWatchface, R.id.openRateUs, R.id.our_latest_app};
        List<String> opened = new ArrayList<>();
        for (int row : rows) {
            sheet.findViewById(row).performClick();
            opened.add(started(screen));
        }
        assertEquals(asList("https://youtube.com/shorts/gQ3s9qWiADI?feature=share", ".activites.AboutUsActivity",
                ".activites.ContactActivity", ".activites.FavoritesScreen", ".activites.CustomWatchFace",
                ".activites.RandomScroll", "market://details?id=asn.ark.miband8",
                "http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"), opened);
        // The add row passes "from" = "add" and the first face of the list, WF8a01, as a
        // serialized SingleViewModel.
        sheet.findViewById(R.id.addAWatchFace).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals("add", add.getStringExtra("from"));
        assertEquals("WF8a01", ((SingleViewModel) add.getSerializableExtra("object")).objectId);
        // The trending and search items start their screens directly instead of opening a sheet.
        select(screen, R.id.trendingMenu);
        assertEquals(".activites.TrendingActivity", started(screen));
        select(screen, R.id.searchMenu);
        assertEquals(".activites.FindWatchesActivity", started(screen));

        // no store app: the toast
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        sheet.findViewById(R.id.openRateUs).performClick();
        assertEquals(screen.getString(R.string.unable_to_find_Google_play), ShadowToast.getTextOfLatestToast());
        // the suggested app is this one: its row hides
        AppState.suggestedAppName = screen.getString(R.string.app_name);
        select(screen, R.id.menu);
        AppState.suggestedAppName = "";
        assertEquals(View.GONE, sheet.findViewById(R.id.our_latest_app).getVisibility());
    }

    @Test
    public void removeAdsDialogBackAndCancelDismiss() throws Exception {
        PrimaryScreen screen = open();
        select(screen, R.id.menu);
        // Each button dismisses the dialog, so the dialog is opened again before the second button
        // is tried.
        screen.helpSheetView.findViewById(R.id.removeAllAds).performClick();
        View dialog = screen.alertDialog.findViewById(R.id.buy_option_onboarding).getRootView();
        dialog.findViewById(R.id.back_in_view_pager).performClick();
        assertFalse(screen.alertDialog.isShowing());

        screen.helpSheetView.findViewById(R.id.removeAllAds).performClick();
        dialog = screen.alertDialog.findViewById(R.id.buy_option_onboarding).getRootView();
        dialog.findViewById(R.id.cancel_option_onboarding).performClick();
        assertFalse(screen.alertDialog.isShowing());
    }

    @Test
    public void experienceSheetStoresRatingAndFiveOpensStore() throws Exception {
        // A stored count of 3 openings shows the experience sheet on this start.
        prefs("times").edit().putInt("noOfTimes", 3).commit();
        PrimaryScreen screen = open();
        assertTrue(screen.experienceSheet.isShowing());
        ImageView five = screen.experienceSheetView.findViewById(R.id.experience_5);
        five.performClick();
        // Tapping a face swaps in that rating's coloured drawable.
        assertEquals(R.drawable.ic_baseline_sentiment_very_satisfied_24_color, shadowOf(five.getDrawable()).getCreatedFromResId());
        screen.experienceSheetView.findViewById(R.id.apply_in_experience_rate).performClick();
        assertFalse(screen.experienceSheet.isShowing());
        // A rating of 5 is stored under "experience" and also opens the app's own store page.
        assertEquals(5, prefs("times").getInt("experience", 0));
        assertEquals("market://details?id=asn.ark.miband8", started(screen));
    }

    @Test
    public void experienceCountsAndReview() throws Exception {
        // Counts of 1 and 5 show no sheet on start, while 2 and 3 do in this test and the one
        // above.
        for (int times : new int[]{1, 5}) {
            prefs("times").edit().putInt("noOfTimes", times).commit();
            assertFalse(open().experienceSheet.isShowing());
        }
        prefs("times").edit().putInt("noOfTimes", 2).commit();
        PrimaryScreen screen = open();
        screen.experienceSheetView.findViewById(R.id.experience_3).performClick();
        screen.experienceSheetView.findViewById(R.id.apply_in_experience_rate).performClick();
        // A rating of 3 only thanks the user and stores the value; no store page opens.
        assertEquals("Thanks for your feedback.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, prefs("times").getInt("experience", 0));
        assertFalse(open().experienceSheet.isShowing()); // shown once
        ComponentName reviewDialog = new ComponentName(screen, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
        // 0 is COMPONENT_ENABLED_STATE_DEFAULT; 1, checked below, is
        // COMPONENT_ENABLED_STATE_ENABLED.
        assertEquals(0, screen.getPackageManager().getComponentEnabledSetting(reviewDialog));
        // five openings and a rating of 4: the review flow enables its dialog (the request fails without a Play Store)
        prefs("times").edit().putInt("noOfTimes", 5).putInt("experience", 4).commit();
        open();
        // Five openings with a stored rating of 4 start the review flow, which enables the review
        // dialog's activity component.
        assertEquals(1, screen.getPackageManager().getComponentEnabledSetting(reviewDialog));
    }

    @Test
    public void reminderAlarmOnceAndNotificationOpensSplash() throws Exception {
        ActivityController<PrimaryScreen> controller = launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm is a wake-up alarm on wall-clock time that repeats every 2 * INTERVAL_DAY,
        // that is every 48 hours.
        assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // 17 * 60 + 30 = 1050 minutes after midnight, which is 17:30 local time; the check above
        // puts that time in the future.
        assertEquals(17 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertTrue(prefs("notification").getBoolean("alarm", false));
        // getNextScheduledAlarm() removed the alarm above, so null here means that restarting,
        // with the "alarm" flag already set, schedules no second one.
        controller.stop().start();
        assertNull(alarms.getNextScheduledAlarm());

        alarm.operation.send(); // to the receiver the manifest registers
        idle();
        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 0 on channel "10016", its tap opens SplashScreen, and
        // its expanded text mentions watch faces.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("10016", notification.getChannelId());
        assertEquals("NOTIFICATION_CHANNEL_NAME", manager.getNotificationChannel("10016").getName());
        assertEquals(SplashScreen.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("watch"));
    }
}
