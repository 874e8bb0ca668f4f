// Stand-in for Firebase Remote Config's continuation (gb.b_2 in the calling code) that, once the
// container is written, makes it the cache's values.
package gb;

import v7.i_2;
import v7.l_2;

public class b_2 implements v7.h_2<d_2, d_2> {
    private final c_2 cache;
    private final d_2 container;

    public b_2(c_2 cache, d_2 container) {
        this.cache = cache;
        this.container = container;
    }

    @Override
    public i_2<d_2> a(d_2 written) {
        cache.container = container;
        return l_2.e(container);
    }
}
