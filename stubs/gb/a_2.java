// Stand-in for Firebase Remote Config's task body (gb.a_2 in the calling code) that hands a config
// container on to the cache's continuation.
package gb;

import java.util.concurrent.Callable;

public class a_2 implements Callable<d_2> {
    private final d_2 container;

    public a_2(c_2 cache, d_2 container) {
        this.container = container;
    }

    @Override
    public d_2 call() throws Exception {
        return container;
    }
}
