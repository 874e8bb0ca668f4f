/*
 * Drives the app's launch screens under Robolectric with a simulated main looper. The splash tests
 * start SplashScreen and advance time through waitForNext to see which activity it opens. On the
 * first launch that is onboarding, which also clears the OnBoarding firstTime flag and fills
 * AppState from the backend. On later launches it is PrimaryScreen. The onboarding test pages
 * through OnboardingActivity with its buttons, checking the page index, the dot colours and the
 * two Finish steps.
 */
package asn.ark.miband8.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import asn.ark.miband8.R;
import common.AppState;

/** The start jobs: the splash screen and onboarding. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Advances simulated time 100 ms per round until the activity has started another one or
     * millis runs out, so 3000 gives at most 30 rounds, and returns null when nothing started. The
     * 5 ms real sleep gives work on other threads time to post back to the main looper.
     */
    private static Intent waitForNext(Activity activity, long millis) throws InterruptedException {
        Intent next = null;
        for (long t = 0; t < millis && next == null; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void firstLaunchLoadsConfigAndOpensOnboardingOnce() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The heading text is expected right after setup, before any simulated time passes.
        assertEquals("Mi Band 8 Watch Faces 1.0.4",
                ((TextView) splash.findViewById(R.id.textViewNames)).getText().toString());

        Intent next = waitForNext(splash, 3000);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // The flag defaults to true here, so reading false shows the splash wrote it.
        assertFalse(splash.getSharedPreferences("OnBoarding", 0).getBoolean("firstTime", true));
        // config_miband8 and messagesForMIBand8 of the backend
        assertEquals(30, AppState.probability);
        assertEquals(100, AppState.total);
        assertEquals("com.example.watchfacehelper", AppState.promotedApp);
        assertTrue(AppState.messages.stream().anyMatch(m -> "1.0.4".equals(m.getVersion())));
    }

    @Test
    public void laterLaunchOpensPrimaryScreenAfterFiveSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writing firstTime as false beforehand makes the splash take the returning-user path.
        context.getSharedPreferences("OnBoarding", 0).edit().putBoolean("firstTime", false).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // Nothing may start in the first 3000 ms and PrimaryScreen must start in the next 4000 ms,
        // so it opens between 3 and 7 simulated seconds.
        assertNull(waitForNext(splash, 3000));
        Intent next = waitForNext(splash, 4000);
        assertEquals(PrimaryScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onboardingPagesDotsAndFinish() throws Exception {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // There are four pages and one dot per page, and the current page's dot is white.
        assertEquals(4, onboarding.viewPager.getAdapter().getCount());
        assertEquals(4, onboarding.dotsContainer.getChildCount());
        int white = onboarding.getResources().getColor(R.color.white);
        assertEquals(white, onboarding.dots[0].getCurrentTextColor());

        onboarding.nextButton.performClick();
        assertEquals(1, onboarding.currentPage);
        assertEquals(white, onboarding.dots[1].getCurrentTextColor());
        onboarding.backButton.performClick();
        assertEquals(0, onboarding.currentPage);

        // From page 0, three Next clicks reach page 3, the last one, where the button reads
        // Finish.
        for (int i = 0; i < 3; i++) {
            onboarding.nextButton.performClick();
        }
        assertEquals(onboarding.getString(R.string.finish), onboarding.nextButton.getText().toString());
        // the first Finish asks for the notification permission, the second opens the main list
        onboarding.nextButton.performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(onboarding).getNextStartedActivity().getAction());
        onboarding.nextButton.performClick();
        assertEquals(PrimaryScreen.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }
}
