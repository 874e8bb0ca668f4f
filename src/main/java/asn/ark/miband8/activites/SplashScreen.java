/*
 * Splash activity. It starts a five-second countdown, applies the remote config settings and
 * defaults, warns when offline, reads the onboarding flag, requests an installation token, and
 * fetches server configuration from Parse into AppState. After the config query finishes, with or
 * without error, it queries the splash messages and hands them to SplashMessagesCallback together
 * with this activity. openPrimaryScreen moves on to the main screen.
 */
package asn.ark.miband8.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import asn.ark.miband8.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners.SplashMessagesCallback;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import common.AppState;

public class SplashScreen extends AppCompatActivity {

    public final String logTag = "test123";
    public long countdownSeconds;
    public boolean firstTime = true;
    public static final int DEFAULT_CODE = 0;
    public SharedPreferences onboardingPrefs;


    /**
     * Finishing the splash after starting PrimaryScreen keeps Back from returning to it.
     */
    public static void openPrimaryScreen(SplashScreen context) {
        context.startActivity(new Intent(context,PrimaryScreen.class));
        context.finish();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView appNamesText = findViewById(R.id.textViewNames);
        // Only the first occurrence of "ver" in the layout text is replaced.
        appNamesText.setText(appNamesText.getText().toString().replaceFirst("ver","1.0.4"));

        // onFinish does nothing; the timer only keeps countdownSeconds current.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {

            }
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds left: with 4990 ms remaining, 4990/1000 is 4, plus 1
                // gives 5.
                countdownSeconds = (millisUntilFinished/1000) + 1;
                Log.d(logTag, "onTick: "+countdownSeconds);
            }
        };
        timer.start();

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Fetched values are reused for up to 3600 seconds, one hour, before another fetch goes to
        // the server.
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        final FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);
            // The defaults are parsed by hand from the XML resource into this map, which is
            // applied once parsing ends.
            Map<String, Object> map = new HashMap<>();
            // Read the key/value entries of the remote config defaults XML
            try {
                Resources resources = getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                    int eventType = xml.getEventType();
                    String tagName = null;
                    String key = null;
                    String value = null;
                    // The loop runs until the end of the document.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            // The open tag is remembered so the next TEXT event can tell a key
                            // from a value.
                            tagName = xml.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // Closing an entry commits it. Closing a key or value only clears
                            // tagName, so any text after it is ignored.
                            if (xml.getName().equals("entry")) {
                                if (key == null || value == null) {
                                    // An entry missing its key or value is dropped; a repeated key
                                    // replaces the earlier value in the map.
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                } else {
                                    map.put(key, value);
                                }
                                tagName = null;
                                key = null;
                                value = null;
                            } else {
                                tagName = null;
                            }
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            // Text under any other tag is logged and dropped.
                            switch (tagName) {
                                case "key":
                                    key = xml.getText();
                                    break;
                                case "value":
                                    value = xml.getText();
                                    break;
                                default:
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            }
                        }
                        eventType = xml.next();
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // On a parse error, the map keeps the entries read so far, and those are still
                // applied as defaults below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            remoteConfig.setDefaultsAsync(map);


        LottieAnimationView splashLoadLottie = findViewById(R.id.splashLoadLottie);


        // The offline warning does not stop startup; the rest of onCreate runs either way.
        if (!AppState.isInternetAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.internet_not_working_properly), Toast.LENGTH_LONG).show();
        }

        onboardingPrefs = getSharedPreferences("OnBoarding", 0);
        // A missing flag reads as true, which marks a first launch.
        firstTime = onboardingPrefs.getBoolean("firstTime", true);



        // Passing true forces a fresh token instead of a cached one; the listener only logs the
        // outcome.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new InstallationAuthListener());


        // fetching probability from server
        List<ParseObject> watch_face_ids = new ArrayList<>();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        ParseQuery<ParseObject> query = ParseQuery.getQuery("config_miband8");


        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // Only the first returned row is read as the configuration.
                    int probability = objects.get(0).getInt("probability");
                    int total = objects.get(0).getInt("total");
                    int multiplier = objects.get(0).getInt("multiplier");
                    String store_link = objects.get(0).getString("link");
                    String videoLink = objects.get(0).getString("direct_sync_video");
                    String promotedApp = objects.get(0).getString("promoted_app");
                    AppState.probability = probability;
                    Log.d(logTag, "done: " + probability +" " +store_link);
                    // The link and promotedApp values are overwritten only when the server has a
                    // value, so AppState keeps its previous value otherwise. The numeric fields
                    // and nativeAd are always overwritten.
                    if (store_link != null) {
                        AppState.link = store_link;
                    }
                    if (promotedApp!=null) {
                        AppState.promotedApp = promotedApp;
                    }
                    AppState.total = total;
                    AppState.multiplier = multiplier;
                    AppState.nativeAdEnabled = objects.get(0).getBoolean("nativeAd");
                }

                // Runs whether or not the config query failed, so the splash messages are always
                // requested.
                ParseQuery<ParseObject> query1 = ParseQuery.getQuery("messagesForMIBand8");
                query1.findInBackground(new SplashMessagesCallback(SplashScreen.this));

            }


        });


    }
}
