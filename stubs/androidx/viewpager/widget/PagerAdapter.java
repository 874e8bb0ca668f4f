// Stand-in for androidx.viewpager.widget.PagerAdapter (AndroidX ViewPager). A subclass supplies the pages; the base
// has none (getCount 0).
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public int getCount() {
        return 0;
    }

    /** Creates the page view for position, adds it to container and returns its key. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }
}
