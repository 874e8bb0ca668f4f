// Stand-in for x1.a_2, AndroidX ViewPager's PagerAdapter under its short name. A subclass supplies the pages; the base
// has none (getCount 0).
package x1;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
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
