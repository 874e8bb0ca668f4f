// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView): rows of spanCount items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayoutManager extends LinearLayoutManager {
    int spanCount;

    /** The layout's own grid of two columns. */
    public GridLayoutManager() {
        this(2);
    }

    public GridLayoutManager(int spanCount) {
        super(VERTICAL);
        this.spanCount = Math.max(1, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount) {
        this(spanCount);
    }

    /** The XML form: the span count comes from android:columnCount, else 1. */
    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(attrs == null ? 1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "columnCount", 1));
    }

    @Override
    int spanCount() {
        return spanCount;
    }
}
