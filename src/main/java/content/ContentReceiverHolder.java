/*
 * Bridges receive-content callbacks to a stored object: onReceiveContent casts the target to
 * ReceiverHolder and forwards the bundle to that holder's receiver.
 */
package content;

import android.os.Bundle;

import holder.ReceiverHolder;
import listener.ContentListener;

public final class ContentReceiverHolder implements ContentReceiver, ContentListener {
    public final Object target;

    public ContentReceiverHolder(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onReceiveContent(Bundle result) {
        ((ReceiverHolder) this.target).receiver.onReceiveContent(result);
    }
}
