// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (AndroidX): a FrameLayout that hands its children's
// layout and nested vertical scrolls to their behaviours (c_2, set in code or by the layout's android:tag naming the class).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Behaviour of a child: h = onLayoutChild, q = onStartNestedScroll, l = onNestedScroll (dy consumed). */
    public abstract static class c_2 {
        public c_2() {
        }

        public c_2(Context context, AttributeSet attrs) {
        }

        public boolean h(CoordinatorLayout parent, View child, int layoutDirection) {
            return false;
        }

        public boolean q(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            return false;
        }

        public void l(View child, int dyConsumed) {
        }
    }

    private final java.util.Map<View, c_2> behaviours = new java.util.HashMap<>();

    private c_2 behaviourOf(View child) {
        if (!behaviours.containsKey(child)) {
            c_2 behaviour = null;
            Object tag = child.getTag();
            if (tag instanceof String && ((String) tag).contains(".")) {
                try {
                    behaviour = (c_2) Class.forName((String) tag).getConstructor().newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    behaviour = null;
                }
            }
            behaviours.put(child, behaviour);
        }
        return behaviours.get(child);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            c_2 behaviour = behaviourOf(getChildAt(i));
            if (behaviour != null) {
                behaviour.h(this, getChildAt(i), getLayoutDirection());
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean any = false;
        for (int i = 0; i < getChildCount(); i++) {
            c_2 behaviour = behaviourOf(getChildAt(i));
            if (behaviour != null && behaviour.q(this, getChildAt(i), child, target, axes, 0)) {
                any = true;
            }
        }
        return any;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            c_2 behaviour = behaviourOf(getChildAt(i));
            if (behaviour != null && behaviour.q(this, getChildAt(i), target, target, SCROLL_AXIS_VERTICAL, 0)) {
                behaviour.l(getChildAt(i), dyConsumed);
            }
        }
    }
}
