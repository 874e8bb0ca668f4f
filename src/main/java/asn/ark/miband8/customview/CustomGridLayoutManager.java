/*
 * Grid layout manager for RecyclerView that keeps GridLayoutManager's behaviour apart from its
 * guarded layout pass.
 */
package asn.ark.miband8.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Logs and drops an IndexOutOfBoundsException from GridLayoutManager's onLayoutChildren so it does
 * not crash the app.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager() {
        super();
    }
    /**
     * RecyclerView uses this four-argument constructor when the layout manager is named in a
     * layout XML attribute.
     */
    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TAG", "Inconsistency detected");
        }
    }
}
