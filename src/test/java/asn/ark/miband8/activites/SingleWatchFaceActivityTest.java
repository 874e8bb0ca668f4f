/*
 * Robolectric tests for SingleWatchFaceActivity and the screens around it: viewing, favourites,
 * installing into the companion app's folder, reports, custom and imported faces, and band sync.
 * The activity is always reached through a real tap on PrimaryScreen, CustomWatchFace,
 * FavoritesScreen or the menu sheet, and open() builds it from the intent that screen started.
 * waitFor() pumps the main looper until a condition holds and fails the test if it never does.
 * Downloads are read from AppState.baseUrl; content streams and the document tree are served
 * through the shadow ContentResolver and FolderProvider. Sync results are read from
 * BleManager.getInstance().band.received.
 */
package asn.ark.miband8.activites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.watchface.send.CustomWatchFaceUtils;
import asn.ark.miband8.R;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.Header;
import asn.ark.miband8.models.SingleViewModel;
import ble.BleDevice;
import ble.BleManager;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import common.AppState;

@RunWith(RobolectricTestRunner.class)
public class SingleWatchFaceActivityTest {

    /**
     * Runs at most 4000 rounds of 50 ms of looper time and 5 ms of real sleep, which is up to 200
     * s simulated and about 20 s real. It stops as soon as the condition holds; the final assert
     * fails the test if it never does.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ActivityController<SingleWatchFaceActivity> open(Intent intent) throws InterruptedException {
        // Failing here shows at once when the previous screen started something other than the
        // detail screen.
        assertEquals(SingleWatchFaceActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is built from the very intent the earlier screen produced, so its extras
        // (objectId, from, object) reach onCreate unchanged.
        ActivityController<SingleWatchFaceActivity> controller = Robolectric.buildActivity(SingleWatchFaceActivity.class, intent).setup();
        // what the screens before started is no result this one waits for
        while (shadowOf(controller.get()).getNextStartedActivityForResult() != null) {
        }
        waitFor(() -> true);
        return controller;
    }

    /** Taps the first card of the main list and opens what it starts. */
    private static ActivityController<SingleWatchFaceActivity> openFromMainList() throws InterruptedException {
        // findViewById returns the first matching card, so the wait ends as soon as one card is
        // laid out and the click opens the first face of the list.
        PrimaryScreen main = Robolectric.buildActivity(PrimaryScreen.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler);
        waitFor(() -> list.findViewById(R.id.layout) != null);
        list.findViewById(R.id.layout).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Opens the first unlocked template of the custom list. */
    private static SingleWatchFaceActivity openCustom(String baseUrl) throws InterruptedException {
        // baseUrl is set only after the grid has loaded. The grid therefore loads from the
        // previous address, and only the template download after the tap uses the given one.
        CustomWatchFace custom = Robolectric.buildActivity(CustomWatchFace.class).setup().get();
        RecyclerView grid = custom.findViewById(R.id.customWatchRecycler);
        waitFor(() -> grid.findViewById(R.id.layout) != null);
        AppState.baseUrl = baseUrl;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Cards whose lock image is visible are skipped. If every card is locked, nothing is
            // started and open() fails on the missing intent.
            if (grid.getChildAt(i).findViewById(R.id.lock_image).getVisibility() != View.VISIBLE) {
                grid.getChildAt(i).findViewById(R.id.layout).performClick();
                break;
            }
        }
        SingleWatchFaceActivity activity = open(shadowOf(custom).getNextStartedActivity()).get();
        assertEquals("custom", activity.watchFaceType);
        return activity;
    }

    @Test
    public void viewFaceFromCard() throws Exception {
        SingleWatchFaceActivity activity = openFromMainList().get();
        assertEquals(activity.watchFace.getAuthorName(), text(activity, R.id.detail_author));
        // The size label is the value of getSizeNew() followed by " KB".
        assertEquals(activity.watchFace.getSizeNew() + " KB", text(activity, R.id.detail_size));
        assertEquals(String.valueOf(activity.watchFace.getDownloads()), text(activity, R.id.detail_downloads));
        // The detail screen fades its content in; the wait ends once the alpha reaches 1.
        waitFor(() -> activity.fadeView.getAlpha() == 1f);

        // a tap on the author lists that author's faces
        activity.findViewById(R.id.detail_author).performClick();
        // The intent started by the author tap is used to build a real SearchActivity. Its results
        // must include this face, and every result must have the same author.
        SearchActivity byAuthor = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> !byAuthor.results.isEmpty());
        assertTrue(byAuthor.results.stream().anyMatch(face -> face.objectId.equals(activity.watchFace.objectId)));
        for (SingleViewModel face : byAuthor.results) {
            assertEquals(activity.watchFace.getAuthorName(), face.getAuthorName());
        }

        // another face of the list opens with its id
        waitFor(() -> activity.moreRecycler.findViewById(R.id.layout) != null);
        // The first card of the "more" list belongs to moreFaces.get(0), and its objectId is what
        // the started intent carries.
        activity.moreRecycler.findViewById(R.id.layout).performClick();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.moreFaces.get(0).objectId, other.getStringExtra("objectId"));

        // a long press on a tag searches that tag
        RecyclerView tags = activity.findViewById(R.id.tags_recycler);
        // One tag row is bound per tag, and the first row shows the always-on label.
        assertEquals(activity.watchFace.getTags().size(), tags.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.always_on), text(activity, R.id.tagsName));
        // The long press starts SearchActivity with the first tag as "get_tag" and also finishes
        // this screen.
        tags.findViewById(R.id.tagsName).performLongClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(activity.watchFace.getTags().get(0), search.getStringExtra("get_tag"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartAddsAndRemovesTheFavourite() throws Exception {
        ActivityController<SingleWatchFaceActivity> controller = openFromMainList();
        SingleWatchFaceActivity activity = controller.get();
        assertFalse(activity.isFavourite);
        // The heart item fills its icon on the first tap.
        PrimaryScreenTest.tap(activity.bottomNav, R.id.FavouriteMenu);
        assertEquals(R.drawable.baseline_favorite_white_18,
                shadowOf(activity.bottomNav.getMenu().findItem(R.id.FavouriteMenu).getIcon()).getCreatedFromResId());
        PrimaryScreenTest.tap(activity.bottomNav, R.id.backMenu);
        assertTrue(activity.isFinishing());
        // The full lifecycle runs down before FavoritesScreen is built, so that screen reads the
        // favourite as it is stored.
        controller.pause().stop().destroy();

        FavoritesScreen favourites = Robolectric.buildActivity(FavoritesScreen.class).setup().get();
        assertEquals(1, favourites.favorites.size());
        // Favourites are matched by file name.
        assertEquals(activity.watchFace.getFileName(), favourites.favorites.get(0).getFileName());

        // opened again, from the favourites list: the filled heart; a second tap removes it
        favourites.favsRecycler.findViewById(R.id.layout).performClick();
        ActivityController<SingleWatchFaceActivity> again = open(shadowOf(favourites).getNextStartedActivity());
        assertTrue(again.get().isFavourite);
        PrimaryScreenTest.tap(again.get().bottomNav, R.id.FavouriteMenu);
        // Only pause() is called; the new FavoritesScreen must already see the removal.
        again.pause();
        assertEquals(0, Robolectric.buildActivity(FavoritesScreen.class).setup().get().favorites.size());
    }

    @Test
    public void installWithoutCompanionAppOnlyToasts() throws Exception {
        SingleWatchFaceActivity activity = openFromMainList().get();
        // With no companion app installed, the install button only shows a toast and opens neither
        // dialog.
        activity.findViewById(R.id.install_button).performClick();
        assertEquals(activity.getString(R.string.install_xiaomi_wear), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.firstTimeDialog.isShowing());
        assertFalse(activity.downloadDialog.isShowing());
    }

    @Test
    public void installSavesIntoTheCompanionFolderAndCounts() throws Exception {
        SingleWatchFaceActivity activity = openFromMainList().get();
        // Registering the companion package as installed lets the install path go on to the
        // first-time dialog.
        PackageInfo companionApp = new PackageInfo();
        companionApp.packageName = "com.mi.health";
        shadowOf(activity.getPackageManager()).installPackage(companionApp);
        View install = activity.findViewById(R.id.install_button);
        install.performClick();
        assertTrue(activity.firstTimeDialog.isShowing());
        activity.firstTimeView.findViewById(R.id.first_time_ok).performClick();
        assertFalse(activity.firstTimeDialog.isShowing());

        // the companion's folder: documents created in it are kept
        Uri tree = Uri.parse(SingleWatchFaceActivity.TREE_PREFIX + "com.mi.health");
        Uri document = DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Android/data/com.mi.health/" + activity.watchFace.getFileName());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The provider is created under the tree's authority, so that DocumentsContract calls on
        // that authority reach FolderProvider.
        Robolectric.buildContentProvider(FolderProvider.class).create(tree.getAuthority());
        // Bytes written to that document are captured in saved instead of a real file.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, saved);

        int downloads = activity.watchFace.getDownloads();
        install.performClick();
        assertTrue(activity.downloadDialog.isShowing());
        // the first tick of the status animation comes before the loader's result
        for (int i = 0; i < 20 && activity.downloadStatusText.getText().toString().equals("Downloading"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("Downloading.", activity.downloadStatusText.getText().toString());
        // The folder picker is requested only after the download; at that point the button's text
        // already reads as the move step.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("Move To MI Fitness", activity.installButton.getText().toString());
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Returning the tree as the picked folder lets the activity create the document and write
        // the file into it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        waitFor(() -> activity.downloadReady);
        // The saved bytes must equal the file served at baseUrl + "watch-face-file/" + the file
        // name.
        byte[] file = AppState.downloadBytes(new URL(AppState.baseUrl + "watch-face-file/" + activity.watchFace.getFileName()));
        assertArrayEquals(file, saved.toByteArray());
        // A finished install raises "noOfTimes" in the "times" preferences from 0 to 1.
        assertEquals(1, activity.getSharedPreferences("times", Context.MODE_PRIVATE).getInt("noOfTimes", 0));
        // A one-element array lets the callback write the value even though lambdas may only
        // capture effectively final locals. It holds -1 until the callback runs.
        int[] backend = {-1};
        ParseQuery.getQuery("watch_face8x").getInBackground(activity.watchFace.objectId,
                (object, e) -> backend[0] = ((ParseObject) object).getInt("downloads"));
        // The backend's download count rises by exactly one.
        waitFor(() -> backend[0] == downloads + 1);

        // the folder is granted now: the next install saves without the picker
        install.performClick();
        waitFor(() -> activity.getSharedPreferences("times", Context.MODE_PRIVATE).getInt("noOfTimes", 0) == 2);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // the launch button opens the companion app, the help button the tutorial; with no
        // launcher activity to open, it asks for the companion app
        activity.installButton.performClick();
        assertEquals(activity.getString(R.string.install_xiaomi_wear), ShadowToast.getTextOfLatestToast());
        // Adding a MAIN/LAUNCHER activity for the package gives the launch intent a target, so the
        // next click starts it.
        ComponentName companion = new ComponentName("com.mi.health", "com.mi.health.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(companion);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(companion, launcher);
        activity.installButton.performClick();
        assertEquals("com.mi.health", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        activity.nextButton.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("youtube.com/shorts"));

        // a file that can't be loaded closes the dialog and says so
        AppState.baseUrl = new File("missing").toURI().toString();
        install.performClick();
        waitFor(() -> !activity.downloadDialog.isShowing());
        assertEquals(activity.getString(R.string.some_error_occurred), ShadowToast.getTextOfLatestToast());
    }

    /** The companion app's folder: createDocument answers with the named document in it; it lists one log. */
    public static class FolderProvider extends ContentProvider {
        /**
         * Answers every call the same way and ignores the method name. The new document's id is
         * the parent's id, a slash and the display name from the extras; for a parent
         * "primary:Android/data/<package>" and the name "face.bin" it gives
         * "primary:Android/data/<package>/face.bin". That matches the URI the install test
         * captures.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri folder = extras.getParcelable(DocumentsContract.EXTRA_URI);
            Bundle out = new Bundle();
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(folder,
                    DocumentsContract.getDocumentId(folder) + "/" + extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection, but the row fills its first two columns
            // with the document id and then the display name. The caller must therefore ask for
            // those two columns in that order.
            MatrixCursor children = new MatrixCursor(projection);
            children.addRow(new Object[]{"primary:Android/data/com.mi.health/wear.log", "wear.log"});
            return children;
        }

        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void reportsNeedTextAndMailTheFace() throws Exception {
        SingleWatchFaceActivity activity = openFromMainList().get();
        // A reason of spaces only is refused with a toast, and the dialog stays open.
        activity.findViewById(R.id.report_button).performClick();
        EditText reason = activity.dialog.findViewById(R.id.report_text);
        reason.setText("   ");
        activity.dialog.findViewById(R.id.report_send).performClick();
        assertEquals(activity.getString(R.string.give_details_about_bug), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.dialog.isShowing());
        reason.setText("the hands don't move");
        activity.dialog.findViewById(R.id.report_send).performClick();
        // The activity starts an intent that carries the mail in EXTRA_INTENT, and the mail's body
        // must name both the face's objectId and its preview file name.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bug Report for Mi Band 8", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(activity.watchFace.objectId));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(activity.watchFace.getPreviewFilename()));

        // MI FIT: a second dialog for that problem
        activity.findViewById(R.id.report_button).performClick();
        // The second report type changes the mail's subject, and sending it closes the dialog.
        activity.dialog.findViewById(R.id.report_mifit).performClick();
        ((EditText) activity.dialog.findViewById(R.id.report_text)).setText("no faces list");
        activity.dialog.findViewById(R.id.report_send).performClick();
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Problem with MI FIT for Mi Band 8", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(activity.dialog.isShowing());

        // check the log: no folder granted, so no log; cancel closes
        activity.findViewById(R.id.report_button).performClick();
        // With no folder granted there is no log to read, so only a toast shows.
        activity.dialog.findViewById(R.id.report_check_log).performClick();
        assertEquals(activity.getString(R.string.detail_no_log), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.report_button).performClick();
        // The report dialog is opened again because checking the log doesn't leave it in a state
        // this step relies on; cancel closes it.
        activity.dialog.findViewById(R.id.report_cancel).performClick();
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void checkLogOnANewScreenMailsTheCompanionLog() throws Exception {
        SingleWatchFaceActivity activity = openFromMainList().get();
        // granted before: the companion's folder, which holds its log
        Uri tree = Uri.parse(SingleWatchFaceActivity.TREE_PREFIX + "com.mi.health");
        // The provider's listing holds exactly one log document, wear.log, and the stream
        // registered below holds its content.
        Robolectric.buildContentProvider(FolderProvider.class).create(tree.getAuthority());
        // The persisted read grant on the tree lets the screen treat the folder as already granted
        // and read the log without asking.
        activity.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shadowOf(activity.getContentResolver()).registerInputStream(DocumentsContract.buildDocumentUriUsingTree(tree,
                "primary:Android/data/com.mi.health/wear.log"), new ByteArrayInputStream("sync failed\n".getBytes()));
        activity.findViewById(R.id.report_button).performClick();
        activity.dialog.findViewById(R.id.report_check_log).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail body is the log's text exactly, including its trailing newline.
        assertEquals("sync failed\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void customFaceImportBuildSaveAndSync() throws Exception {
        // Passing the current baseUrl keeps both the grid and the template download on the same
        // address.
        SingleWatchFaceActivity activity = openCustom(AppState.baseUrl);
        waitFor(() -> activity.imported);
        assertEquals(activity.getString(R.string.open_image_picker), activity.titleView.getText().toString());
        // Importing the template creates the ".customwatch/images" folder under the custom
        // directory.
        assertTrue(new File(CustomWatchFaceUtils.getCustomDir(activity) + ".customwatch/images").isDirectory());

        // not ready: save refuses
        activity.findViewById(R.id.save_face).performClick();
        // Saving before an image has been chosen is refused with a toast.
        activity.bottomDialog.findViewById(R.id.save_download).performClick();
        assertEquals(activity.getString(R.string.choose_an_image), ShadowToast.getTextOfLatestToast());

        // a picked image becomes the background; the face is built
        activity.findViewById(R.id.pick_image).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 40 by 100 blue bitmap is encoded as a PNG and served as the picked content URI.
        Bitmap image = Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri content = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(content));
        // Once the background is decoded, the face is built, the title moves to the make step, and
        // customwatch1.bin holds the same bytes as builtWatchFace.
        waitFor(() -> activity.watchFaceReady);
        assertEquals(activity.getString(R.string.make_watch_face), activity.titleView.getText().toString());
        File built = new File(CustomWatchFaceUtils.getCustomDir(activity) + "customwatch1.bin");
        assertArrayEquals(activity.builtWatchFace, Files.readAllBytes(built.toPath()));

        Header header = new Header();
        // Parsing the built bytes gives back the template's face name.
        header.readAllHeader(activity.builtWatchFace);
        assertEquals("Custom Digits", header.wf_name);

        // saved to Downloads under the template's name, then under the typed name
        for (String name : new String[]{null, " my face "}) {
            activity.findViewById(R.id.save_face).performClick();
            if (name != null) {
                activity.bottomDialog.findViewById(R.id.save_rename).performClick();
                ((EditText) activity.bottomDialog.findViewById(R.id.save_name)).setText(name);
            }
            activity.bottomDialog.findViewById(R.id.save_download).performClick();
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    name == null ? "custom_digits.bin" : "my face.bin");
            waitFor(saved::exists);
            assertArrayEquals(activity.builtWatchFace, Files.readAllBytes(saved.toPath()));
        }

        // synced to the band found by the scan
        sync(activity);
        assertArrayEquals(activity.builtWatchFace, BleManager.getInstance().band.received.toByteArray());
    }

    /** Searches, taps the band found and waits for the sync dialog's result. */
    private static void sync(SingleWatchFaceActivity activity) throws InterruptedException {
        // Search is clicked only when the scan dialog isn't open already.
        if (!activity.scanDialog.isShowing()) {
            activity.searchButton.performClick();
        }
        assertTrue(activity.scanDialog.isShowing());
        RecyclerView bands = activity.scanDialog.findViewById(R.id.scan_recycler);
        // The wait ends once the first band row appears; tapping that row opens the sync dialog.
        waitFor(() -> bands.findViewById(R.id.box) != null);
        bands.findViewById(R.id.box).performClick();
        assertTrue(activity.syncDialog.isShowing());
        // The action button becomes visible when syncing ends, whether it succeeds or fails, so
        // the status text is checked only after that.
        waitFor(() -> activity.actionButton.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.detail_synced), activity.statusText.getText().toString());
    }

    @Test
    public void failedTemplateDownloadResets() throws Exception {
        // The previous address is kept and restored right after the screen opens, so later tests
        // download from it again.
        String before = AppState.baseUrl;
        SingleWatchFaceActivity activity = openCustom("file:/nowhere/");
        AppState.baseUrl = before;
        // A failed template download sets the size to "-1", shows the delete-folder title, resets
        // the progress to 0 and leaves imported false.
        waitFor(() -> "-1".equals(activity.sizeView.getText().toString()));
        assertEquals(activity.getString(R.string.delete_folder_new), activity.titleView.getText().toString());
        assertEquals(0, activity.progress.getProgress());
        assertFalse(activity.imported);
    }

    /** From the menu's "add a watch face": a zip of one's own is built and synced; a bad one is refused. */
    @Test
    public void importOwnFaceFromMenu() throws Exception {
        PrimaryScreen main = Robolectric.buildActivity(PrimaryScreen.class).setup().get();
        PrimaryScreenTest.tap(main.findViewById(R.id.bottom_navigation), R.id.menu);
        main.helpSheetView.findViewById(R.id.addAWatchFace).performClick();
        SingleWatchFaceActivity activity = open(shadowOf(main).getNextStartedActivity()).get();
        // The add row opens the detail screen in its "add" mode.
        assertEquals("add", activity.watchFaceType);

        Uri bad = Uri.parse("content://downloads/bad.zip");
        // Three bytes are not a zip. The screen clears pendingZipUri, shows the incompatible
        // message and opens no scan dialog.
        shadowOf(activity.getContentResolver()).registerInputStream(bad, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        pickZip(activity, bad);
        waitFor(() -> activity.pendingZipUri == null);
        assertEquals("Zip is not compatible with mi band 8", activity.searchStatusText.getText().toString());
        assertFalse(activity.scanDialog.isShowing());

        Uri good = Uri.parse("content://downloads/custom_digits.zip");
        // A real zip from baseUrl yields zipResult and hides the status text; sync must then send
        // exactly those bytes.
        byte[] zip = AppState.downloadBytes(new URL(AppState.baseUrl + "custom/custom_digits.zip"));
        shadowOf(activity.getContentResolver()).registerInputStream(good, new ByteArrayInputStream(zip));
        pickZip(activity, good);
        waitFor(() -> activity.pendingZipUri == null);
        assertNotNull(activity.zipResult);
        assertEquals(View.GONE, activity.searchStatusText.getVisibility());
        sync(activity);
        assertArrayEquals(activity.zipResult, BleManager.getInstance().band.received.toByteArray());
    }

    private static void pickZip(SingleWatchFaceActivity activity, Uri zip) {
        activity.findViewById(R.id.import_zip).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker must ask for the "application/zip" type before a result is returned.
        assertEquals("application/zip", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(zip));
    }

    @Test
    public void failedConnectionSaysSo() throws Exception {
        SingleWatchFaceActivity activity = openFromMainList().get();
        activity.searchButton.performClick();
        RecyclerView bands = activity.scanDialog.findViewById(R.id.scan_recycler);
        waitFor(() -> bands.findViewById(R.id.box) != null);
        // The first scanned device is swapped for one the scan never found, and the adapter is
        // rebound so that its row shows the new device.
        activity.devices.set(0, new BleDevice("Gone band", "00:00:00:00:00:00"));
        activity.deviceAdapter.notifyDataSetChanged();
        bands.findViewById(R.id.box).performClick();
        waitFor(() -> activity.actionButton.getVisibility() == View.VISIBLE);
        // A connection that fails also ends with the action button visible, but with the
        // connect-failed status.
        assertEquals(activity.getString(R.string.detail_connect_failed), activity.statusText.getText().toString());
    }

    @Test
    public void aboutAndContactShowTheirTextAndGoBack() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The About screen's text must include the version string "1.0.4", and its back button
        // finishes it.
        assertTrue(texts(about.getWindow().getDecorView()).contains("1.0.4"));
        about.findViewById(R.id.backButtonAbout).performClick();
        assertTrue(about.isFinishing());

        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The Contact screen's text must include the support mail address.
        assertTrue(texts(contact.getWindow().getDecorView()).contains("feedback@support-team.example"));
    }

    /**
     * Walks the view tree depth first. It takes a view's own text when it is a TextView, then
     * appends each child's text after a space. The instanceof test in the loop condition means a
     * view that isn't a group adds nothing more.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(' ').append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
