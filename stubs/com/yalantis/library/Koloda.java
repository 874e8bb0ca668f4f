// Stand-in for com.yalantis.library.Koloda (Koloda card stack): a FrameLayout showing the adapter's top card;
// dragging it sideways past a third of the width swipes it away that way and the next card comes up, a tap
// clicks it; each calls the KolodaListener.
package com.yalantis.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows only the adapter's card at the current position as its one child, reusing the previous
 * child view, and takes every touch; releasing past a third of the width (at least the touch slop)
 * swipes at once, without animation, unlike the Koloda library, which stacks several visible cards
 * and animates them. Setting an adapter restarts at position 0.
 */
public class Koloda extends FrameLayout {
    private Adapter adapter;
    private KolodaListener listener;
    private int top;
    private float downX;
    private float downY;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTop();
        }
    };

    public Koloda(Context context) {
        super(context);
    }

    public Koloda(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKolodaListener(KolodaListener listener) {
        this.listener = listener;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        top = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showTop();
    }

    private void showTop() {
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        if (adapter != null && top < adapter.getCount()) {
            addView(adapter.getView(top, old, this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || top >= adapter.getCount()) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // Side progress: the drag against half the width, -1 (left) to 1 (right).
                    float progress = getWidth() == 0 ? 0f : Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f)));
                    listener.onCardDrag(top, getChildAt(0), progress);
                }
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > Math.max(slop, getWidth() / 3f)) {
                    swipe(dx > 0);
                } else if (Math.abs(dx) < slop && Math.abs(dy) < slop && listener != null) {
                    listener.onCardSingleTap(top);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void swipe(boolean right) {
        int position = top;
        if (listener != null) {
            if (right) {
                listener.onCardSwipedRight(position);
            } else {
                listener.onCardSwipedLeft(position);
            }
        }
        top++;
        showTop();
        if (top >= adapter.getCount() && listener != null) {
            listener.onEmptyDeck();
        }
    }
}
