// Stand-in for androidx.appcompat.widget.l0_2 (a helper of AndroidX AppCompat): j copies a stream.
package androidx.appcompat.widget;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class l0_2 {
    private l0_2() {
    }

    /** Copies in to out and closes both. */
    public static void j(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
