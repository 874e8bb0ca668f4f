/*
 * Slides a BottomNavigationView off the bottom while nested content scrolls down, and back while
 * it scrolls up, using the height cached at layout.
 */
package asn.ark.miband8.customview;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior {
    public int viewHeight;

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Caches the height used as the hide offset; returning false leaves the child's layout to
        // the parent.
        viewHeight = ((BottomNavigationView) child).getHeight();
        return false;
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed,
            int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        BottomNavigationView bottomNavView = (BottomNavigationView) child;
        // A positive dyConsumed moves the bar down by its full height, e.g. 56 px; a negative one
        // returns it to 0; zero changes nothing.
        if (dyConsumed > 0) {
            bottomNavView.clearAnimation();
            bottomNavView.animate().translationY(viewHeight).setDuration(200);
        } else if (dyConsumed < 0){
            bottomNavView.clearAnimation();
            bottomNavView.animate().translationY(0).setDuration(200);
        }
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Accepts only a nested scroll whose axes are exactly vertical; for any other,
        // onNestedScroll is not called.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }
}
