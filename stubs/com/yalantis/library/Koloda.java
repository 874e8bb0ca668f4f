// Stand-in for com.yalantis.library.Koloda (Koloda card stack): a FrameLayout showing the adapter's top card;
// onClickLeft/onClickRight swipe it away and the next card comes up, calling the hc.m_2 listener.
package com.yalantis.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import hc.m_2;

public class Koloda extends FrameLayout {
    private Adapter adapter;
    private m_2 listener;
    private int top;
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

    public void setKolodaListener(m_2 listener) {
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

    public void onClickLeft() {
        swipe(false);
    }

    public void onClickRight() {
        swipe(true);
    }

    private void swipe(boolean right) {
        if (adapter == null || top >= adapter.getCount()) {
            return;
        }
        int position = top;
        if (listener != null) {
            listener.e(position, right ? getWidth() : -getWidth(), 0f);
            if (right) {
                listener.b(position);
            } else {
                listener.a(position);
            }
        }
        top++;
        showTop();
        if (top >= adapter.getCount() && listener != null) {
            listener.d();
        }
    }
}
