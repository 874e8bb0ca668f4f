// Stand-in for Google Mobile Ads' AdRequest (w5.e_2 in the calling code) and its Builder (e_2.a_2;
// a adds a network extras bundle).
package w5;

import android.os.Bundle;

public class e_2 {
    public final Bundle extras;

    public e_2(a_2 builder) {
        extras = builder.extras;
    }

    public static class a_2 {
        final Bundle extras = new Bundle();

        public a_2 a(Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }
    }
}
