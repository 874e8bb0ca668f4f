// Stand-in for the Play services completion listener entry (v7.t_2 in the calling code): tells its
// listener on its executor.
package v7;

import java.util.concurrent.Executor;

public class t_2<T> {
    private final Executor executor;
    private final d_2<T> listener;

    public t_2(Executor executor, d_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void tell(final i_2<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
