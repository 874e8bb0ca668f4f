// Stand-in for com.google.android.material.chip.Chip (Material Components): a checkable CheckBox on a rounded background
// of the chip colour; in a single-selection ChipGroup checking it unchecks the others.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    private final Drawable plain = getBackground();
    private ColorStateList chipColor;

    public Chip(Context context) {
        super(context);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorStateList getChipBackgroundColor() {
        return chipColor;
    }

    /** No colour: the plain button again. */
    public void setChipBackgroundColor(ColorStateList color) {
        chipColor = color;
        if (color == null) {
            setBackground(plain);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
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
