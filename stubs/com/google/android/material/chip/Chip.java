// Stand-in for com.google.android.material.chip.Chip (Material Components): a checkable CheckBox with a chip colour.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    private ColorStateList chipBackgroundColor;

    public Chip(Context context) {
        super(context);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChipBackgroundColor(ColorStateList color) {
        chipBackgroundColor = color;
        setBackgroundTintList(color);
    }

    public ColorStateList getChipBackgroundColor() {
        return chipBackgroundColor;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && checked && getParent() instanceof ChipGroup) {
            ((ChipGroup) getParent()).onChipChecked(this);
        }
    }
}
