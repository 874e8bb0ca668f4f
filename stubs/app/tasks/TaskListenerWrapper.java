// Stand-in for Play Core's completion listener entry: tells its listener on its executor.
package app.tasks;

import com.google.android.gms.internal.ads.r10;

public class TaskListenerWrapper<T> {
    private final r10 executor;
    private final OnCompleteListener listener;

    public TaskListenerWrapper(r10 executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void tell(final ReviewTask<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
