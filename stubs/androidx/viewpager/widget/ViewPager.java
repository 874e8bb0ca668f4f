// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX): a FrameLayout showing the adapter's current page;
// setCurrentItem changes it and tells the OnPageChangeListeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int current;
    private Object currentPage;
    private int pageMargin;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentPage != null) {
            // Only the current page exists in this stub; AndroidX also keeps neighbouring pages,
            // one on each side by default, and calls startUpdate, setPrimaryItem and finishUpdate.
            this.adapter.destroyItem(this, current, currentPage);
        }
        this.adapter = adapter;
        current = 0;
        currentPage = adapter != null && adapter.getCount() > 0 ? adapter.instantiateItem(this, 0) : null;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setPageMargin(int marginPixels) {
        // The margin is only stored here; AndroidX uses it as the gap between pages.
        pageMargin = marginPixels;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.getCount() - 1, item));
        if (item == current) {
            return;
        }
        if (currentPage != null) {
            adapter.destroyItem(this, current, currentPage);
        }
        current = item;
        currentPage = adapter.instantiateItem(this, item);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }
}
