// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (Material Components): holds the sheet's state
// and peek height (setState, setPeekHeight), which BottomSheetDialog applies to its window.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    int state = STATE_COLLAPSED;
    int peekHeight;

    public void setState(int state) {
        this.state = state;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }
}
