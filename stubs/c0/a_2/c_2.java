// Stand-in for c0.a_2.c_2 (AndroidX Core's ContextCompat drawable call under its short name).
package c0.a_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class c_2 {
    private c_2() {
    }

    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
