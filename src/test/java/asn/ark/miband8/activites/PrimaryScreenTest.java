package asn.ark.miband8.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import asn.ark.miband8.R;

@RunWith(RobolectricTestRunner.class)
public class PrimaryScreenTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @Test
    public void explore() throws Exception {
        ActivityController<PrimaryScreen> c = Robolectric.buildActivity(PrimaryScreen.class).setup();
        idle();
        PrimaryScreen s = c.get();
        System.out.println("faces " + s.watchFaces.size() + " children " + s.recyclerView.getChildCount() + " h " + s.recyclerView.getHeight());
        s.recyclerView.scrollBy(0, 10000);
        idle();
        System.out.println("offset " + s.pageOffset + " faces " + s.watchFaces.size()+ " loading "+s.isLoading);
    }
}
