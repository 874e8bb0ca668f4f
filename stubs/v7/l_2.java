// Stand-in for the Play services Tasks (v7.l_2 in the calling code): c runs a body on an executor
// as a task, e makes a task that has already succeeded.
package v7;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class l_2 {
    public static <T> b0_2<T> c(final Callable<T> body, Executor executor) {
        final b0_2<T> task = new b0_2<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.complete(body.call());
                } catch (Exception e) {
                    task.fail(e);
                }
            }
        });
        return task;
    }

    public static <T> b0_2<T> e(T result) {
        b0_2<T> task = new b0_2<>();
        task.complete(result);
        return task;
    }
}
