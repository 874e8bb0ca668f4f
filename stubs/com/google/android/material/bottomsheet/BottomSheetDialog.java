// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog (Material Components): a real Dialog shown at the
// bottom of the window, its content scrolling when taller than the window, with its BottomSheetBehavior (getBehavior()).
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;

public class BottomSheetDialog extends Dialog {
    private final BottomSheetBehavior behavior = new BottomSheetBehavior();

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomSheetBehavior getBehavior() {
        return behavior;
    }

    /** The sheet's content scrolls when it is taller than the window. */
    @Override
    public void setContentView(View view) {
        ScrollView sheet = new ScrollView(getContext());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        sheet.addView(view);
        super.setContentView(sheet);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A collapsed sheet shows its peek height, an expanded one all of its content.
            boolean peek = behavior.state != BottomSheetBehavior.STATE_EXPANDED && behavior.peekHeight > 0;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, peek ? behavior.peekHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
