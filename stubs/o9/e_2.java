// Stand-in for Firebase's continuation (o9.e_2 in the calling code) that ends a chain of tasks with
// an empty result.
package o9;

import v7.i_2;
import v7.l_2;

public class e_2 implements v7.h_2<Object, Void> {
    @Override
    public i_2<Void> a(Object result) {
        return l_2.e(null);
    }
}
