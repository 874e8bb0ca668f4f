/*
 * Shows one watch face, taken from the intent's "object" extra or from AppState.currentWatchFace,
 * and wires several flows around it: installing its file into the companion app's data folder
 * through a persisted document-tree grant, sending reports, syncing bytes to a band over
 * Bluetooth, and, depending on the "from" extra, building a custom face from a picked image or
 * loading an imported zip. The public fields are shared state that the listener and runnable
 * classes in app.listeners read and write. Background threads hand UI work back through uiHandler.
 * setUpInstall, setUpSync and, for custom faces, setUpCustom create the dialogs and views these
 * flows touch, so they run in onCreate before any flow can start. Picker results come back through
 * onActivityResult, keyed by request code, and the favourite state is stored in onPause.
 */
package asn.ark.miband8.activites;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DeviceListAdapter;
import app.adapters.ShowListAdapter;
import app.adapters.TagNameAdapter;
import app.listeners.BottomNavClickListener;
import app.listeners.BugReportClickListener;
import app.listeners.CheckLogClickListener;
import app.listeners.CustomWatchFaceImportListener;
import app.listeners.DismissAndRefreshRunnable;
import app.listeners.DismissDialogClickListener;
import app.listeners.DownloadCountLoadCallback;
import app.listeners.DownloadPreviewClickListener;
import app.listeners.MiFitClickListener;
import app.listeners.ProblemReportClickListener;
import app.listeners.ShowEditTextClickListener;
import app.listeners.ShowViewFadeInRunnable;
import app.watchface.send.CustomWatchFaceUtils;
import common.AppState;
import helpers.FavoritesDatabase;

import asn.ark.miband8.R;
import asn.ark.miband8.customview.CustomGridLayoutManager;
import asn.ark.miband8.models.SingleViewModel;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ble.BleDevice;
import ble.BleGattCallback;
import ble.BleManager;
import ble.BleScanCallback;
import ble.BleWriteCallback;

/**
 * One watch face: its preview and details, favourite, install through the companion app's folder,
 * reports, sync to the band, and for custom (from=custom) and imported (from=add) faces the build.
 */
public class SingleWatchFaceActivity extends AppCompatActivity {
    /**
     * onActivityResult uses these request codes to tell the tree, image and zip pickers apart, so
     * the three values must stay distinct.
     */
    public static final int TREE_REQUEST = 1;
    public static final int IMAGE_REQUEST = 2;
    public static final int ZIP_REQUEST = 3;
    /**
     * grantedTree compares each persisted grant's URI string with this prefix followed by
     * companionPackage. The comparison is exact, so the package name is appended as is.
     */
    public static final String TREE_PREFIX = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F";

    /**
     * When the extra is missing, this is the shared AppState.currentWatchFace object itself, so
     * writes such as the objectId fill-in in onCreate change that shared object too.
     */
    public SingleViewModel watchFace;
    /**
     * The "from" extra: null from a card, "favourite", "custom" or "add".
     */
    public String watchFaceType;
    /**
     * The face's file name with ".bin" and ".zip" removed, or "" when the model has no file name.
     */
    public String fileName;
    /**
     * The downloaded face file. saveToTree writes it to the granted folder, and writeToBand
     * fetches and stores it here when it is still null for a face opened from a card or from
     * favourites.
     */
    public byte[] fileBytes;
    /**
     * Main-looper handler. saveToTree, the scan callback and showSyncResult post their UI work
     * through it, because they can be called off the main thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public FirebaseAnalytics analytics;
    public FavoritesDatabase favoritesDatabase;
    /**
     * Starts as the database's answer for this face; onPause writes it back only when it differs
     * from what the database holds.
     */
    public boolean isFavourite;

    // details
    public View fadeView;
    public RecyclerView tagsRecycler;
    public RecyclerView moreRecycler;
    /**
     * Appended to by loadMoreFaces with at most ten faces, never including the current one.
     */
    public ArrayList<SingleViewModel> moreFaces = new ArrayList<>();
    public BottomNavigationView bottomNav;

    // install through the companion app
    public String companionPackage;
    /**
     * onDownloadFinished sets this on every call, even when no download was started.
     */
    public boolean downloadReady;
    /**
     * onDownloadFinished counts an install only while this is TRUE and resets it right away, so a
     * second call for the same download adds nothing.
     */
    public Boolean downloadStarted = Boolean.FALSE;
    /**
     * True from openDocumentTree until the tree result arrives; only while it is set does
     * onActivityResult go on to saveToTree.
     */
    public boolean permissionPending;
    public Dialog firstTimeDialog;
    public View firstTimeView;
    public Dialog downloadDialog;
    public View downloadView;
    public Dialog loadingDialog;
    public View loadingLayout;
    public View contentLayout;
    public View resultLayout;
    public ProgressBar progressBar;
    public TextView downloadStatusText;
    public int downloadDots;
    public CountDownTimer downloadTimer;
    public View installHint;
    public View helpText;
    public View resetButton;
    public Button installButton;
    public View nextButton;
    public int downloadCount;
    public int downloadIncrement = 1;

    // reports
    public Dialog dialog;

    // custom faces
    public Fetch downloadManager;
    public ProgressBar progress;
    public TextView titleView;
    public TextView sizeView;
    /**
     * Gates the image picker in setUpCustom; until it is true, a tap only shows a wait toast.
     */
    public boolean imported;
    /**
     * Cleared each time a new image is picked, before SaveImagesRunnable starts on its thread.
     */
    public boolean watchFaceReady;
    public Uri selectedImage;
    public Bitmap watchFaceBitmap;
    public Bitmap previewBitmap;
    /**
     * The built custom face. writeToBand sends this for from=custom and reports "not ready" while
     * it is null.
     */
    public byte[] builtWatchFace;
    public Dialog bottomDialog;

    // imported faces
    public Uri pendingZipUri;
    public String pendingZipName;
    public boolean zipReady;
    public byte[] zipResult;

    // sync to the band
    public View searchButton;
    public TextView searchStatusText;
    public ImageView searchIcon;
    /**
     * Scan results: cleared at the start of each search and refilled on the main thread when the
     * scan ends, with deviceAdapter notified both times.
     */
    public ArrayList<BleDevice> devices = new ArrayList<>();
    public DeviceListAdapter deviceAdapter;
    public Dialog scanDialog;
    public Dialog syncDialog;
    public View connectView;
    public View progressView;
    public View progressLayout;
    public TextView statusText;
    public View actionButton;
    public View editView;
    public BleDevice selectedDevice;
    /**
     * Created in setUpSync. On success it writes on a new thread, so the network fetch writeToBand
     * may do does not run on the callback's thread.
     */
    public BleGattCallback connectCallback;

    /**
     * Hands the scan list's taps to this screen (DeviceClickListener reads owner).
     */
    public static class DeviceSelectListener implements DeviceListAdapter.DeviceCallback {
        public final SingleWatchFaceActivity owner;

        public DeviceSelectListener(SingleWatchFaceActivity owner) {
            this.owner = owner;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_watch_face);
        analytics = FirebaseAnalytics.getInstance(this);
        favoritesDatabase = new FavoritesDatabase(this);

        // The serialized extra wins and the shared model is only the fallback; if both are null,
        // the objectId check below fails.
        watchFace = (SingleViewModel) getIntent().getSerializableExtra("object");
        if (watchFace == null) {
            watchFace = AppState.currentWatchFace;
        }
        // A model without an id takes it from the "objectId" extra, because loadMoreFaces and
        // onDownloadFinished match and fetch rows by it.
        if (watchFace.objectId == null) {
            watchFace.objectId = getIntent().getStringExtra("objectId");
        }
        watchFaceType = getIntent().getStringExtra("from");
        // Example: "sunset.bin" becomes "sunset". Both replace calls run, so every occurrence of
        // either suffix is removed.
        fileName = watchFace.getFileName() == null ? "" : watchFace.getFileName().replace(".bin", "").replace(".zip", "");

        fadeView = findViewById(R.id.fade_view);
        // The preview is loaded from the base URL's preview folder. Alpha starts at zero so that
        // ShowViewFadeInRunnable, posted to run after onCreate returns, can bring it in.
        Glide.with(this).load(AppState.baseUrl + "preview/" + watchFace.getPreviewFilename()).into((ImageView) fadeView);
        fadeView.setAlpha(0);
        uiHandler.post(new ShowViewFadeInRunnable(this));
        // Only the first letter is upper-cased, e.g. "english" shows as "English"; a null or empty
        // language shows blank.
        String language = watchFace.getLanguage();
        ((TextView) findViewById(R.id.detail_language)).setText(language == null || language.isEmpty() ? "" : language.substring(0, 1).toUpperCase() + language.substring(1));
        ((TextView) findViewById(R.id.detail_size)).setText(watchFace.getSizeNew() + " KB");
        ((TextView) findViewById(R.id.detail_date)).setText(watchFace.getDateAdded());
        ((TextView) findViewById(R.id.detail_downloads)).setText(String.valueOf(watchFace.getDownloads()));
        ((TextView) findViewById(R.id.detail_author)).setText(watchFace.getAuthorName());
        // A tap on the author opens SearchActivity in author mode; when the face has no author
        // name, the literal "Null" is sent as the tag.
        findViewById(R.id.detail_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleWatchFaceActivity.this, SearchActivity.class);
                intent.putExtra("type", "author");
                intent.putExtra("get_tag", watchFace.getAuthorName() == null ? "Null" : watchFace.getAuthorName());
                startActivity(intent);
            }
        });

        // Maps tag keys to their label strings for TagNameAdapter; keys missing from the map are
        // left to the adapter, and a null tag list becomes an empty one.
        HashMap<String, Integer> labels = new HashMap<>();
        labels.put("animation", R.string.animation);
        labels.put("battery", R.string.battery);
        labels.put("calories", R.string.calories);
        labels.put("distance", R.string.distance);
        labels.put("heart_rate", R.string.heart_rate);
        labels.put("pai", R.string.pai);
        labels.put("aod", R.string.always_on);
        labels.put("steps", R.string.steps);
        labels.put("clickable", R.string.clickable);
        labels.put("weather", R.string.weather);
        labels.put("week", R.string.week);
        tagsRecycler = findViewById(R.id.tags_recycler);
        tagsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagsRecycler.setAdapter(new TagNameAdapter(this, watchFace.getTags() == null ? new ArrayList<>() : watchFace.getTags(), labels));

        bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.inflateMenu(R.menu.single_watch_face_menu);
        // Read once here. The filled heart is set only for a face that is already a favourite;
        // otherwise the menu's own icon stays.
        isFavourite = favoritesDatabase.isFavourite(watchFace);
        if (isFavourite) {
            bottomNav.getMenu().findItem(R.id.FavouriteMenu).setIcon(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_white_18));
        }
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavClickListener(this));

        // setUpInstall and setUpSync run for every face type and before the branch below, since
        // the install button, reports and sync listeners read the dialogs and views they create.
        setUpInstall();
        findViewById(R.id.report_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });
        setUpSync();

        // Custom faces get the build panel, imported ("add") faces get the zip picker, and only
        // faces opened any other way load the related list.
        if ("custom".equals(watchFaceType)) {
            setUpCustom();
        } else if ("add".equals(watchFaceType)) {
            findViewById(R.id.import_zip).setVisibility(View.VISIBLE);
            findViewById(R.id.import_zip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/zip");
                    // Only zip documents are offered; the pick returns in onActivityResult under
                    // ZIP_REQUEST.
                    startActivityForResult(intent, ZIP_REQUEST);
                }
            });
        } else {
            loadMoreFaces();
        }
    }

    /**
     * Other faces, newest first, below the details; a tap opens one (ShowClickListener).
     */
    public void loadMoreFaces() {
        moreRecycler = findViewById(R.id.more_recycler);
        moreRecycler.setLayoutManager(new CustomGridLayoutManager());
        // Takes the ten newest rows of watch_face8x by creation time and then drops the current
        // face, so nine show when it is among them.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face8x");
        query.orderByDescending("createdAt");
        query.setLimit(10);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // On error nothing is shown. Each successful call appends to moreFaces without
                // clearing it.
                if (e == null) {
                    for (ParseObject object : objects) {
                        // When watchFace.objectId is null, equals returns false for every row, so
                        // all ten rows are kept.
                        if (!object.getObjectId().equals(watchFace.objectId)) {
                            moreFaces.add(new SingleViewModel(object));
                        }
                    }
                    moreRecycler.setAdapter(new ShowListAdapter(SingleWatchFaceActivity.this, moreFaces));
                }
            }
        });
    }

    public void setUpInstall() {
        View installFace = findViewById(R.id.install_button);
        // Custom faces have no install button here; they are saved through the save dialog
        // instead.
        installFace.setVisibility("custom".equals(watchFaceType) ? View.GONE : View.VISIBLE);
        installFace.setOnClickListener(new InstallClickListener(this));

        firstTimeDialog = new Dialog(this);
        firstTimeView = LayoutInflater.from(this).inflate(R.layout.dialog_first_time, null);
        // OK records in the firstTimeMiFit preferences that the first-time hint has been seen,
        // then closes it.
        firstTimeView.findViewById(R.id.first_time_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("firstTimeMiFit", Context.MODE_PRIVATE).edit().putBoolean("firstTimeMiFit", false).apply();
                firstTimeDialog.dismiss();
            }
        });

        // The download dialog's parts are looked up once here, so updateViews and the listeners
        // can switch them later without inflating again.
        downloadDialog = new Dialog(this);
        downloadView = LayoutInflater.from(this).inflate(R.layout.dialog_download, null);
        loadingLayout = downloadView.findViewById(R.id.loading_layout);
        contentLayout = downloadView.findViewById(R.id.content_layout);
        resultLayout = downloadView.findViewById(R.id.result_layout);
        progressBar = downloadView.findViewById(R.id.download_progress);
        downloadStatusText = downloadView.findViewById(R.id.download_status);
        installHint = downloadView.findViewById(R.id.install_hint);
        helpText = downloadView.findViewById(R.id.help_text);
        resetButton = downloadView.findViewById(R.id.reset_button);
        installButton = downloadView.findViewById(R.id.download_watchface);
        nextButton = downloadView.findViewById(R.id.installation);

        loadingDialog = new Dialog(this);
        // A bare spinner that saveToTree shows while it writes; on failure saveToTree dismisses it
        // itself.
        loadingDialog.setContentView(new ProgressBar(this));
    }

    /**
     * The download dialog once the bytes are loaded: the hint, help and close button show.
     */
    public void updateViews() {
        // Hides the progress and re-enables the status text, which stays disabled until the bytes
        // are in.
        progressBar.setVisibility(View.GONE);
        downloadStatusText.setEnabled(true);
        downloadStatusText.setText(getString(R.string.detail_downloaded));
        installHint.setVisibility(View.VISIBLE);
        helpText.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        // The dialog becomes cancelable only now, so it cannot be closed while the bytes are still
        // loading.
        downloadDialog.setCancelable(true);
    }

    /**
     * Asks for the companion app's data folder (Android/data/companionPackage) in the document-tree
     * picker.
     */
    public static void openDocumentTree(final SingleWatchFaceActivity activity) {
        // Set before the picker opens. Without it, onActivityResult would persist the grant but
        // would not write the file.
        activity.permissionPending = true;
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The picker starts at primary:Android/data/ plus companionPackage; string concatenation
        // turns an unset package into the text "null", so it must be set first.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/data/" + activity.companionPackage));
        // Posted to the main looper, so this method can be called from a background thread.
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, TREE_REQUEST);
            }
        });
    }

    /**
     * Writes fileBytes as the face's file into the granted folder, then DismissAndRefreshRunnable
     * counts the install.
     */
    public void saveToTree(ContentResolver resolver, Uri treeUri) {
        // The spinner is posted rather than shown directly, because saveToTree may be called off
        // the main thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
            }
        });
        try {
            // The tree URI is turned into the URI of its root document, which createDocument needs
            // as the parent of the new file.
            Uri folder = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
            // The new file gets the face's full file name, with the suffix kept, and a generic
            // binary MIME type.
            Uri file = DocumentsContract.createDocument(resolver, folder, "application/octet-stream", watchFace.getFileName());
            OutputStream out = resolver.openOutputStream(file);
            out.write(fileBytes);
            out.close();
            // The refresh is posted only after the stream is closed, so it runs only when the
            // whole file was written.
            uiHandler.post(new DismissAndRefreshRunnable(this));
        } catch (Exception e) {
            // Any failure, from creating the document to writing it, ends here with the spinner
            // dismissed and an error toast.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    Toast.makeText(SingleWatchFaceActivity.this, getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * One finished install: one more download of the face on the backend, one more in the times
     * count that PrimaryScreen reads.
     */
    public void onDownloadFinished() {
        // downloadReady is set before the guard, so it is true even when nothing is counted.
        downloadReady = true;
        if (!downloadStarted) {
            return;
        }
        downloadStarted = Boolean.FALSE;
        SharedPreferences times = getSharedPreferences("times", Context.MODE_PRIVATE);
        // Example: a stored 4 becomes 5; a missing key counts from 0, so the first install stores
        // 1.
        times.edit().putInt("noOfTimes", times.getInt("noOfTimes", 0) + 1).apply();
        Toast.makeText(this, getString(R.string.detail_moved), Toast.LENGTH_LONG).show();
        if (watchFace.objectId != null) {
            // Custom faces count in watch_face8x_custom and all others in watch_face8x. The row is
            // fetched by objectId, and DownloadCountLoadCallback is given the same query; a face
            // without an id skips the backend.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("custom".equals(watchFaceType) ? "watch_face8x_custom" : "watch_face8x");
            query.getInBackground(watchFace.objectId, new DownloadCountLoadCallback(this, query));
        }
    }

    /**
     * The granted tree of the companion app's data folder, or null.
     */
    public Uri grantedTree() {
        // Only a grant for exactly this package's data folder counts; grants for other trees are
        // skipped.
        for (UriPermission permission : getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().toString().equals(TREE_PREFIX + companionPackage)) {
                return permission.getUri();
            }
        }
        return null;
    }

    /**
     * Looks for the companion app's log in its granted folder; with report, mails it to us.
     */
    public void checkLogFile(boolean report) {
        // Resolves the package when install has not already done so: the first name is used if
        // that app is installed, and the second otherwise.
        if (companionPackage == null) {
            try {
                getPackageManager().getPackageInfo("com.xiaomi.wearable", 0);
                companionPackage = "com.xiaomi.wearable";
            } catch (PackageManager.NameNotFoundException e) {
                companionPackage = "com.mi.health";
            }
        }
        // Without a persisted grant the folder cannot be read, so this gives the same "no log"
        // toast as an empty folder.
        Uri tree = grantedTree();
        if (tree == null) {
            Toast.makeText(this, getString(R.string.detail_no_log), Toast.LENGTH_LONG).show();
            return;
        }
        // URI that lists the direct children of the granted folder's root; subfolders are not
        // searched.
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
        String log = null;
        // try-with-resources closes the cursor. Only column 0, the document id, and column 1, the
        // display name, are read.
        try (Cursor cursor = getContentResolver().query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null)) {
            // Stops at the first name ending in ".log" in the order the provider returns them;
            // later log files are ignored.
            while (log == null && cursor != null && cursor.moveToNext()) {
                if (cursor.getString(1).endsWith(".log")) {
                    StringBuilder text = new StringBuilder();
                    InputStream in = getContentResolver().openInputStream(DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0)));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    // Each line gets a newline back, so the text always ends with one, even if the
                    // file did not.
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        text.append(line).append('\n');
                    }
                    reader.close();
                    log = text.toString();
                }
            }
        } catch (Exception e) {
            // Any failure while listing or reading counts as no log found.
            log = null;
        }
        // With report false, a found log only means no toast is shown; nothing else happens.
        if (log == null) {
            Toast.makeText(this, getString(R.string.detail_no_log), Toast.LENGTH_LONG).show();
        } else if (report) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL expects a String array, hence the split; a single address gives a
            // one-element array.
            intent.putExtra(Intent.EXTRA_EMAIL, "feedback@support-team.example".split(","));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Log of " + companionPackage + " for " + getString(R.string.device_name));
            intent.putExtra(Intent.EXTRA_TEXT, log);
            // The rfc822 type limits the chooser to apps that handle mail.
            intent.setType("message/rfc822");
            startActivity(Intent.createChooser(intent, "Choose an email client"));
        }
    }

    /**
     * Each call replaces the shared dialog field with a new dialog; the listeners get this
     * activity, not the dialog.
     */
    public void showReportDialog() {
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_report, null);
        EditText text = view.findViewById(R.id.report_text);
        view.findViewById(R.id.report_send).setOnClickListener(new BugReportClickListener(this, text));
        view.findViewById(R.id.report_mifit).setOnClickListener(new MiFitClickListener(this));
        view.findViewById(R.id.report_check_log).setOnClickListener(new CheckLogClickListener(this));
        view.findViewById(R.id.report_cancel).setOnClickListener(new DismissDialogClickListener(this));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Uses the report layout with the title built from area and both log buttons hidden;
     * ProblemReportClickListener also gets the area.
     */
    public void showProblemDialog(String area) {
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_report, null);
        ((TextView) view.findViewById(R.id.report_title)).setText(getString(R.string.detail_problem_with, area));
        EditText text = view.findViewById(R.id.report_text);
        view.findViewById(R.id.report_mifit).setVisibility(View.GONE);
        view.findViewById(R.id.report_check_log).setVisibility(View.GONE);
        view.findViewById(R.id.report_send).setOnClickListener(new ProblemReportClickListener(this, text, area));
        view.findViewById(R.id.report_cancel).setOnClickListener(new DismissDialogClickListener(this));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * from=custom: the template is fetched and unzipped (CustomWatchFaceImportListener), then an
     * image is picked, built into the face (SaveImagesRunnable), saved or synced.
     */
    public void setUpCustom() {
        // The custom panel is shown and its title, size and progress views kept, so the import
        // listener and showStatus can update them.
        findViewById(R.id.custom_panel).setVisibility(View.VISIBLE);
        titleView = findViewById(R.id.custom_title);
        sizeView = findViewById(R.id.custom_size);
        progress = findViewById(R.id.custom_progress);
        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image picker waits until the template import has finished and set imported.
                if (!imported) {
                    Toast.makeText(SingleWatchFaceActivity.this, getString(R.string.not_ready_wait), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, IMAGE_REQUEST);
            }
        });

        // The save sheet is built once; its rename and download buttons share the same name field.
        bottomDialog = new Dialog(this);
        View saveView = LayoutInflater.from(this).inflate(R.layout.dialog_save, null);
        EditText nameText = saveView.findViewById(R.id.save_name);
        saveView.findViewById(R.id.save_rename).setOnClickListener(new ShowEditTextClickListener(nameText));
        saveView.findViewById(R.id.save_download).setOnClickListener(new DownloadPreviewClickListener(this, nameText));
        bottomDialog.setContentView(saveView);
        findViewById(R.id.save_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.show();
            }
        });

        sizeView.setText(watchFace.getSizeNew() + " KB");
        titleView.setText(getString(R.string.detail_importing));
        // Local path of the template: the custom directory plus the face's file name; the listener
        // gets the same path.
        String filePath = CustomWatchFaceUtils.getCustomDir(this) + watchFace.getFileName();
        // The listener is added before the request is queued, so no event from this download comes
        // before it is in place.
        downloadManager = Fetch.Impl.getInstance(new FetchConfiguration.Builder(this).build());
        downloadManager.addListener(new CustomWatchFaceImportListener(this, filePath));
        Request request = new Request(AppState.baseUrl + "custom/" + watchFace.getFileName(), filePath);
        // The request is tagged "file" before it is queued.
        request.setTag("file");
        downloadManager.enqueue(request, null, null);
    }

    /**
     * The custom panel's status line.
     */
    public void showStatus(String status) {
        // Sets only the text; callers on other threads need to post to uiHandler first.
        titleView.setText(status);
    }

    public void setUpSync() {
        searchButton = findViewById(R.id.search_button);
        searchStatusText = findViewById(R.id.search_status);
        searchIcon = findViewById(R.id.search_icon);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDeviceSearch();
            }
        });

        // The scan dialog and its adapter are built once; each search reuses them with a fresh
        // list.
        scanDialog = new Dialog(this);
        View scanView = LayoutInflater.from(this).inflate(R.layout.dialog_scan, null);
        RecyclerView deviceRecycler = scanView.findViewById(R.id.scan_recycler);
        deviceRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same devices list this activity clears and refills, so
        // notifyDataSetChanged is enough to show changes.
        deviceAdapter = new DeviceListAdapter(this, devices, new DeviceSelectListener(this));
        deviceRecycler.setAdapter(deviceAdapter);
        scanDialog.setContentView(scanView);

        syncDialog = new Dialog(this);
        View syncView = LayoutInflater.from(this).inflate(R.layout.dialog_sync, null);
        connectView = syncView.findViewById(R.id.sync_connect);
        progressView = syncView.findViewById(R.id.sync_progress);
        progressLayout = syncView.findViewById(R.id.sync_progress_layout);
        statusText = syncView.findViewById(R.id.sync_status);
        editView = syncView.findViewById(R.id.sync_edit);
        actionButton = syncView.findViewById(R.id.sync_action);
        // The action button only closes the dialog; showSyncResult makes it visible once a result
        // is in.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncDialog.dismiss();
            }
        });
        syncDialog.setContentView(syncView);

        connectCallback = new BleGattCallback() {
            @Override
            public void onConnectSuccess(final BleDevice device) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        writeToBand(device);
                    }
                }).start();
            }

            @Override
            public void onConnectFail(BleDevice device, String reason) {
                // A failed connection ends the sync with a message, through the same path as a
                // write result.
                showSyncResult(getString(R.string.detail_connect_failed));
            }
        };
    }

    /**
     * Lists what the Bluetooth scan finds in the scan dialog (DeviceListAdapter).
     */
    public void startDeviceSearch() {
        searchStatusText.setVisibility(View.VISIBLE);
        searchStatusText.setText(getString(R.string.searching));
        // The list is cleared before the dialog shows, so results from the last search never
        // appear during a new one.
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        scanDialog.show();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(final List<BleDevice> found) {
                // Posted because the scan callback may come off the main thread; found is shown in
                // full when the scan finishes.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        devices.addAll(found);
                        deviceAdapter.notifyDataSetChanged();
                        searchStatusText.setText(found.isEmpty() ? getString(R.string.nothing_found) : getString(R.string.detail_choose_band));
                    }
                });
            }
        });
    }

    /**
     * Writes the face to the connected band: the imported face, the built one, or the downloaded
     * file (fetched first when needed).
     */
    public void writeToBand(BleDevice device) {
        // Example: from=add sends zipResult, from=custom sends builtWatchFace, and any other type
        // sends fileBytes.
        byte[] bytes = "add".equals(watchFaceType) ? zipResult : "custom".equals(watchFaceType) ? builtWatchFace : fileBytes;
        try {
            // Only faces that are neither imported nor custom are fetched here, from the base
            // URL's watch-face-file folder. The bytes are also kept in fileBytes, so saveToTree
            // and later syncs reuse them.
            if (bytes == null && !"add".equals(watchFaceType) && !"custom".equals(watchFaceType)) {
                bytes = fileBytes = AppState.downloadBytes(new URL(AppState.baseUrl + "watch-face-file/" + watchFace.getFileName()));
            }
        } catch (Exception e) {
            // A failed fetch leaves bytes null and ends in the "not ready" message below.
            bytes = null;
        }
        // Imported or custom faces not yet built also stop here, since nothing is fetched for
        // them.
        if (bytes == null) {
            showSyncResult(getString(R.string.not_ready_wait));
            return;
        }
        // Both write results go through showSyncResult, which posts to the main thread.
        BleManager.getInstance().write(device, bytes, new BleWriteCallback() {
            @Override
            public void onWriteSuccess() {
                showSyncResult(getString(R.string.detail_synced));
            }

            @Override
            public void onWriteFailure(String reason) {
                showSyncResult(reason);
            }
        });
    }

    /**
     * Can be called from any thread, because all view changes are posted to uiHandler.
     */
    public void showSyncResult(final String result) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
                statusText.setText(result);
                actionButton.setVisibility(View.VISIBLE);
                // The sync dialog becomes cancelable only once a result is shown.
                syncDialog.setCancelable(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, is ignored for all three request codes.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        if (requestCode == TREE_REQUEST) {
            // The grant is made persistent first, so grantedTree finds it later even when no write
            // is waiting.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (permissionPending) {
                permissionPending = false;
                saveToTree(getContentResolver(), uri);
            }
        } else if (requestCode == IMAGE_REQUEST) {
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                selectedImage = uri;
                // Scaled to 192 by 490 pixels whatever the source's aspect ratio, and the preview
                // uses the same bitmap. A stream the decoder cannot read gives null, which fails
                // here and ends in the error toast.
                watchFaceBitmap = Bitmap.createScaledBitmap(bitmap, 192, 490, true);
                previewBitmap = watchFaceBitmap;
                ((ImageView) fadeView).setImageBitmap(watchFaceBitmap);
                // Cleared before SaveImagesRunnable starts, so a face built from an earlier image
                // is not taken as ready.
                watchFaceReady = false;
                new Thread(new SaveImagesRunnable(this)).start();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ZIP_REQUEST) {
            // The URI is stored before the loader thread starts, and the status line is shown at
            // once because the load runs in the background.
            pendingZipUri = uri;
            searchStatusText.setVisibility(View.VISIBLE);
            searchStatusText.setText(getString(R.string.detail_loading_zip));
            new Thread(new ZipLoadRunnable(this)).start();
        }
    }

    /**
     * The heart's state is written to the favs table when the screen is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Compares against the database rather than the value read in onCreate, so a heart turned
        // on and back off writes nothing.
        if (isFavourite == favoritesDatabase.isFavourite(watchFace)) {
            return;
        }
        if (isFavourite) {
            favoritesDatabase.addFavourite(watchFace);
        } else {
            favoritesDatabase.removeFavourite(watchFace);
        }
    }
}
