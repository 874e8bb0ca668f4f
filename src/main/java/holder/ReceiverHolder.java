package holder;

import listener.ContentListener;

/**
 * Holds the listener that ContentReceiverHolder passes received content on to.
 */
public class ReceiverHolder {
    public final ContentListener receiver;

    public ReceiverHolder(ContentListener receiver) {
        this.receiver = receiver;
    }
}
