/*
 * Handles the splash screen's message query. Fetched rows become Messages added to the shared
 * AppState.messages list; a failed query adds none. On a first launch, both branches set the
 * firstTime preference to false, open onboarding and finish the splash. On later launches they
 * start a SplashCountDownTimer for the remaining countdown seconds, with a minimum of one second.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import asn.ark.miband8.activites.OnboardingActivity;
import asn.ark.miband8.activites.SplashScreen;
import asn.ark.miband8.models.Messages;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import common.AppState;

public final class SplashMessagesCallback implements FindCallback<ParseObject> {
    public final SplashScreen splashScreen;

    public SplashMessagesCallback(SplashScreen screen) {
        splashScreen = screen;
    }

    @Override
    public final void done(List<ParseObject> appMessages, ParseException e) {
        if (e == null) {
            for (int i = 0; i < appMessages.size(); i++) {
                ParseObject object = appMessages.get(i);
                Messages messages = new Messages(object);
                // Added without clearing the shared list, so each call places its rows after any
                // already there.
                AppState.messages.add(messages);
            }
            if (splashScreen.firstTime) {
                Intent intent = new Intent(splashScreen, OnboardingActivity.class);

                // The flag is written before leaving so the stored firstTime preference reads
                // false afterwards; apply saves it asynchronously.
                SharedPreferences.Editor editor = splashScreen.onboardingPrefs.edit();
                editor.putBoolean("firstTime", false);
                editor.apply();

                splashScreen.startActivity(intent);
                // finish removes the splash from the back stack, so going back from onboarding
                // does not return to it.
                splashScreen.finish();
                return;
            }
            // wait out the rest of the five-second splash, at least one second
            long remaining = splashScreen.countdownSeconds;
            // Example: 3 seconds left gives 3000 ms, and none left gives 1000 ms.
            new SplashCountDownTimer(splashScreen, (remaining <= 0L ? 1L : remaining) * 1000L).start();

        } else {
            // A failed query routes the user the same way as a successful one, only without
            // messages.
            if (splashScreen.firstTime) {
                Intent intent = new Intent(splashScreen, OnboardingActivity.class);

                SharedPreferences.Editor editor = splashScreen.onboardingPrefs.edit();
                editor.putBoolean("firstTime", false);
                editor.apply();

                splashScreen.startActivity(intent);
                splashScreen.finish();
                return;
            }

            long remaining = splashScreen.countdownSeconds;
            // Same wait as the success branch: the remaining seconds, or one second when none are
            // left.
            new SplashCountDownTimer(splashScreen, (remaining <= 0L ? 1L : remaining) * 1000L).start();
        }
    }
}
