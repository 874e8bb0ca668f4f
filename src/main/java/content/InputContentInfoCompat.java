package content;

import android.view.inputmethod.InputContentInfo;

/**
 * Holds the input method's InputContentInfo behind impl.
 */
public final class InputContentInfoCompat {
    public final Object impl;

    public InputContentInfoCompat(InputContentInfoImpl impl) {
        this.impl = impl;
    }

    public static final class InputContentInfoImpl {
        public final InputContentInfo contentInfo;

        public InputContentInfoImpl(InputContentInfo contentInfo) {
            this.contentInfo = contentInfo;
        }

        public final Object getInputContentInfo() {
            return this.contentInfo;
        }

        /**
         * Grants this app read access to the content URI until the info is released.
         */
        public final void requestPermission() {
            this.contentInfo.requestPermission();
        }
    }
}
