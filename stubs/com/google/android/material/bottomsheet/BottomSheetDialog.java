// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog (Material Components): a real Dialog shown at the
// bottom of the window, with its BottomSheetBehavior (d() and getBehavior()).
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class BottomSheetDialog extends Dialog {
    private final BottomSheetBehavior behavior = new BottomSheetBehavior();

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomSheetBehavior getBehavior() {
        return behavior;
    }

    /** Short name of getBehavior. */
    public BottomSheetBehavior d() {
        return behavior;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
