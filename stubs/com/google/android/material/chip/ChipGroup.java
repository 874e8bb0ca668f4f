// Stand-in for com.google.android.material.chip.ChipGroup (Material Components): a LinearLayout of chips that reports the
// checked ones; with the custom attribute singleSelection="true" checking a chip unchecks the others.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ChipGroup extends LinearLayout {
    private boolean singleSelection;

    public ChipGroup(Context context) {
        super(context);
    }

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("singleSelection", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            singleSelection = a.getBoolean(0, false);
            a.recycle();
        }
    }

    void onChipChecked(Chip checked) {
        if (!singleSelection) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checked && child instanceof Chip && ((Chip) child).isChecked()) {
                ((Chip) child).setChecked(false);
            }
        }
    }

    /** Ids of the checked chips, in child order. */
    public List<Integer> getCheckedChipIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Chip && ((Chip) child).isChecked()) {
                ids.add(child.getId());
            }
        }
        return ids;
    }

    /** Id of the checked chip in single selection, else View.NO_ID. */
    public int getCheckedChipId() {
        List<Integer> ids = getCheckedChipIds();
        return singleSelection && ids.size() == 1 ? ids.get(0) : View.NO_ID;
    }
}
