// Stand-in for Firebase Remote Config's task body (gb.a_2 in the calling code) that writes a config
// container to the cache's file.
package gb;

import java.util.concurrent.Callable;

public class a_2 implements Callable<d_2> {
    private final c_2 cache;
    private final d_2 container;

    public a_2(c_2 cache, d_2 container) {
        this.cache = cache;
        this.container = container;
    }

    @Override
    public d_2 call() throws Exception {
        cache.write(container);
        return container;
    }
}
