// Stand-in for com.google.android.flexbox.FlexboxLayoutManager (Flexbox): places the RecyclerView's items in rows that
// wrap at its width. e1 = wrap on, d1 = setFlexDirection, c1 = setJustifyContent, s = align items (kept, not applied).
package com.google.android.flexbox;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.FlowLayout {
    public int s;
    int flexDirection;
    int justifyContent;
    boolean wrap;

    public FlexboxLayoutManager(Context context) {
    }

    public void e1() {
        if (!wrap) {
            wrap = true;
            requestLayout();
        }
    }

    public void d1(int flexDirection) {
        if (this.flexDirection != flexDirection) {
            this.flexDirection = flexDirection;
            requestLayout();
        }
    }

    public void c1(int justifyContent) {
        if (this.justifyContent != justifyContent) {
            this.justifyContent = justifyContent;
            requestLayout();
        }
    }
}
