// Stand-in for the Play services task implementation (v7.b0_2 in the calling code): a result or an
// error once finished, its queue of completion listeners (b; x() tells them when it has finished),
// and the continuations r (on an executor) and s (on the main thread).
package v7;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class b0_2<T> extends i_2<T> {
    public final Queue<T> b = new Queue<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public static class Queue<T> {
        private final List<t_2<T>> listeners = new ArrayList<>();

        public synchronized void a(t_2<T> listener) {
            listeners.add(listener);
        }

        synchronized List<t_2<T>> take() {
            List<t_2<T>> taken = new ArrayList<>(listeners);
            listeners.clear();
            return taken;
        }
    }

    public void complete(T value) {
        synchronized (this) {
            result = value;
            complete = true;
        }
        x();
    }

    public void fail(Exception error) {
        synchronized (this) {
            exception = error;
            complete = true;
        }
        x();
    }

    @Override
    public synchronized boolean q() {
        return complete && exception == null;
    }

    @Override
    public synchronized T m() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** Tells the queued listeners, when the task has finished. */
    public void x() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        for (t_2<T> listener : b.take()) {
            listener.tell(this);
        }
    }

    /** The task of continuation's result, started on executor once this task has succeeded. */
    public <R> b0_2<R> r(Executor executor, final h_2<? super T, R> continuation) {
        final b0_2<R> next = new b0_2<>();
        b.a(new t_2<>(executor, new d_2<T>() {
            @Override
            public void a(i_2<T> task) {
                if (exception != null) {
                    next.fail(exception);
                    return;
                }
                try {
                    final b0_2<R> made = (b0_2<R>) continuation.a(result);
                    made.b.a(new t_2<>(Runnable::run, new d_2<R>() {
                        @Override
                        public void a(i_2<R> done) {
                            if (made.exception != null) {
                                next.fail(made.exception);
                            } else {
                                next.complete(made.result);
                            }
                        }
                    }));
                    made.x();
                } catch (Exception e) {
                    next.fail(e);
                }
            }
        }));
        x();
        return next;
    }

    public <R> b0_2<R> s(h_2<? super T, R> continuation) {
        return r(k_2.a, continuation);
    }
}
