/*
 * Wraps an input connection so that content an input method commits, such as an image behind a
 * content URI, is first offered to a view through the AndroidX receive-content path. commitContent
 * can first obtain read permission on the URI. It then packs the description, URI, link URI and
 * extras into a ContentInfoCompat and hands it to the view held by the receiver holder. The call
 * passes to the wrapped connection only when the view leaves content unconsumed or the permission
 * request fails.
 */
package content;

import android.content.ClipData;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final ContentReceiver receiver;

    /**
     * Passing false makes the wrapper immutable, so the wrapped connection cannot be swapped
     * later; the holder's target must be a View for the cast in commitContent to succeed.
     */
    public ContentInputConnection(InputConnection target, ContentReceiverHolder receiver) {
        super(target, false);
        this.receiver = receiver;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat inputContentInfoCompat;
        if (inputContentInfo == null) {
            inputContentInfoCompat = null;
        } else {
            inputContentInfoCompat = new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoImpl(inputContentInfo));
        }
        View view = (View) ((ContentReceiverHolder) this.receiver).target;
        boolean consumed = false;
        receive: {
            Bundle extras;
            // The IME asks for read permission on the content URI
            if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    ((InputContentInfoCompat.InputContentInfoImpl) inputContentInfoCompat.impl).requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    // Leaving the block here keeps consumed false, so the commit falls through to
                    // the wrapped connection.
                    break receive;
                }
                InputContentInfo grantedInfo = (InputContentInfo) ((InputContentInfoCompat.InputContentInfoImpl) inputContentInfoCompat.impl).getInputContentInfo();
                if (opts == null) {
                    extras = new Bundle();
                } else {
                    // Copying opts leaves the caller's bundle unchanged while the granted content
                    // info is added under the AndroidX extras key.
                    extras = new Bundle(opts);
                }
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", grantedInfo);
            } else {
                extras = opts;
            }
            ClipData clipData = new ClipData(((InputContentInfoCompat.InputContentInfoImpl) inputContentInfoCompat.impl).contentInfo.getDescription(), new ClipData.Item(((InputContentInfoCompat.InputContentInfoImpl) inputContentInfoCompat.impl).contentInfo.getContentUri()));
            ContentInfoCompat.Builder builderCompat = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
            builderCompat.setLinkUri(((InputContentInfoCompat.InputContentInfoImpl) inputContentInfoCompat.impl).contentInfo.getLinkUri());
            builderCompat.setExtras(extras);
            ContentInfoCompat payload = builderCompat.build();
            // A null result means the view consumed everything; any remainder sends the original
            // arguments on to the wrapped connection.
            if (ViewCompat.performReceiveContent(view, payload) == null) {
                consumed = true;
            }
        }
        return consumed ? true : super.commitContent(inputContentInfo, flags, opts);
    }
}
