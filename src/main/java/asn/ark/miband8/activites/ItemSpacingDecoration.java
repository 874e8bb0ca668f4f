/*
 * Adds a fixed three-pixel gap above every item of a RecyclerView and no other offset.
 */
package asn.ark.miband8.activites;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes all four sides, so the top value is the only offset applied.
        super.getItemOffsets(outRect, view, parent, state);

        int verticalSpacing = 3; // Adjust the vertical spacing as needed
        outRect.top = verticalSpacing;
    }
}
