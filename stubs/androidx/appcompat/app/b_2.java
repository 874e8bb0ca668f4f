// Stand-in for androidx.appcompat.app.b_2 (AppCompat's AlertDialog under its short name); b_2.a_2 is its Builder.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 {
    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }
    }
}
