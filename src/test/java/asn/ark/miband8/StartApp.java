/*
 * Drives a full app start under Robolectric with native graphics, so views draw into real bitmaps.
 * launch builds SplashScreen, then repeats a cycle: it records the current screen, advances the
 * main looper until that activity has queued a start intent, and builds the activity that intent
 * names. show gathers texts through collectTexts and writes the PNG. The shown counter lives on
 * the instance, so both launches in start share one numbering.
 */
package asn.ark.miband8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import asn.ark.miband8.activites.SplashScreen;

/**
 * Starts the app as the host would: launches SplashScreen, lets the looper and timers run, follows
 * the activities it starts, and prints each screen it reaches with its visible texts (a PNG of each
 * goes to target/screens/). The first launch goes on to onboarding, the second to the main list.
 * Run it with the README's start command; surefire's default includes leave it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Screens captured so far across both launches; it prefixes each PNG name so the second
     * launch's pictures don't overwrite the first's.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        System.out.println("== first launch");
        launch();
        System.out.println("== later launch");
        launch();
    }

    private void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // At most three screens per launch; the chain also stops as soon as an activity starts
        // nothing.
        for (int screens = 0; activity != null && screens < 3; screens++) {
            show(activity);
            Intent next = null;
            // Up to 100 rounds of 100 ms give each screen ten seconds of looper time to start the
            // next one; the short real sleep lets background threads finish work between rounds.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component gives no class to build, so the chain ends there.
            activity = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
            // Two more seconds of looper time let the new screen finish loading before show
            // captures it.
            for (int i = 0; activity != null && i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
        // A view that was never laid out reports 0 by 0, and createBitmap rejects a zero size, so
        // each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view's whole subtree is skipped, so only texts a user could see are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
