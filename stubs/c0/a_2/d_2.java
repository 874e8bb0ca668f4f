// Stand-in for c0.a_2.d_2 (AndroidX Core's ContextCompat colour call under its short name).
package c0.a_2;

import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    public static int a(Context context, int id) {
        return context.getColor(id);
    }
}
