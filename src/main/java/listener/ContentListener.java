package listener;

import android.os.Bundle;

/**
 * Told of received content.
 */
public interface ContentListener {
    void onReceiveContent(Bundle result);
}
