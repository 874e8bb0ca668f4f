// Stand-in for androidx.core.view.ViewCompat (androidx.core, not served here): only
// performReceiveContent, handed on to Android's own View.performReceiveContent.
package androidx.core.view;

import android.view.ContentInfo;
import android.view.View;

public final class ViewCompat {
    /**
     * Returns what the view left of the payload, or null when it took all of it.
     */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        ContentInfo remaining = view.performReceiveContent(payload.info);
        return remaining == null ? null : new ContentInfoCompat(remaining);
    }
}
