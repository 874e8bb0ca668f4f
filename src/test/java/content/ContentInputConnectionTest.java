/*
 * Checks that ContentInputConnection hands an input method's committed content to the view's
 * OnReceiveContentListener, and that only what the listener leaves falls back to the wrapped
 * connection. The wrapped BaseInputConnection counts its commitContent calls and returns false, so
 * a true result shows the commit was handled before reaching it.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentInputConnectionTest {
    private final View view = new View(RuntimeEnvironment.getApplication());
    private int wrappedCommits;
    /**
     * JUnit builds a new instance for each test, so wrappedCommits starts at zero every time.
     */
    private final ContentInputConnection connection = new ContentInputConnection(
            new BaseInputConnection(view, false) {
                @Override
                public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                    wrappedCommits++;
                    return false;
                }
            }, new ContentReceiverHolder(view));
    private final InputContentInfo gif = new InputContentInfo(Uri.parse("content://images/1"),
            new ClipDescription("gif", new String[] {"image/gif"}), Uri.parse("https://example.com/1"));

    @Test
    public void viewTakingAllConsumesTheCommit() {
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            assertEquals(Uri.parse("content://images/1"), payload.getClip().getItemAt(0).getUri());
            assertEquals(Uri.parse("https://example.com/1"), payload.getLinkUri());
            assertEquals(ContentInfo.SOURCE_INPUT_METHOD, payload.getSource());
            // Returning null tells the view that nothing is left over.
            return null;
        });
        assertTrue(connection.commitContent(gif, 0, null));
        assertEquals(0, wrappedCommits);
    }

    @Test
    public void leftContentGoesToWrappedConnection() {
        // Returning the payload unchanged leaves all of it unhandled, so the commit reaches the
        // wrapped connection and its false result comes back.
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> payload);
        assertFalse(connection.commitContent(gif, 0, null));
        assertEquals(1, wrappedCommits);
    }

    @Test
    public void permissionFlagAddsTheInfoToACopyOfTheExtras() {
        Bundle opts = new Bundle();
        opts.putString("k", "v");
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            assertEquals("v", payload.getExtras().getString("k"));
            assertSame(gif, payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
            return null;
        });
        // Flag 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION. The listener must see the caller's
        // extras plus the info, while opts itself keeps its single entry.
        assertTrue(connection.commitContent(gif, 1, opts));
        assertEquals(1, opts.size());
    }
}
