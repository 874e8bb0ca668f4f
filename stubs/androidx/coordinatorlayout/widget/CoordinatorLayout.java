// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (AndroidX): a FrameLayout that hands its children's
// layout and nested vertical scrolls to their Behavior (set in code or by the layout's android:tag naming the class).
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

    /** Behaviour of a child: its layout and the nested scrolls it takes part in. */
    public abstract static class Behavior {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            return false;
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            return false;
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed,
                int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        }
    }

    private final java.util.Map<View, Behavior> behaviours = new java.util.HashMap<>();

    /**
     * The Behavior comes from a tag naming a class with a no-argument constructor and is cached
     * per child. AndroidX reads layout_behavior and uses the (Context, AttributeSet) constructor.
     */
    private Behavior behaviourOf(View child) {
        if (!behaviours.containsKey(child)) {
            Behavior behaviour = null;
            Object tag = child.getTag();
            if (tag instanceof String && ((String) tag).contains(".")) {
                try {
                    behaviour = (Behavior) Class.forName((String) tag).getConstructor().newInstance();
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
        // Children are always laid out first and the result of onLayoutChild is ignored. In
        // AndroidX a true result replaces the default layout.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            Behavior behaviour = behaviourOf(getChildAt(i));
            if (behaviour != null) {
                behaviour.onLayoutChild(this, getChildAt(i), getLayoutDirection());
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean any = false;
        for (int i = 0; i < getChildCount(); i++) {
            Behavior behaviour = behaviourOf(getChildAt(i));
            if (behaviour != null && behaviour.onStartNestedScroll(this, getChildAt(i), child, target, axes, 0)) {
                any = true;
            }
        }
        return any;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            Behavior behaviour = behaviourOf(getChildAt(i));
            if (behaviour != null && behaviour.onStartNestedScroll(this, getChildAt(i), target, target, SCROLL_AXIS_VERTICAL, 0)) {
                behaviour.onNestedScroll(this, getChildAt(i), target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0,
                        new int[2]);
            }
        }
    }
}
