// Stand-in for Play Core's Task: a result or an error once finished, and the listeners that
// notifyListeners tells (each once) when it has finished.
package app.tasks;

import java.util.ArrayList;
import java.util.List;

public class ReviewTask<T> {
    public final List<TaskListenerWrapper> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public void setResult(T value) {
        synchronized (this) {
            result = value;
            complete = true;
        }
        notifyListeners();
    }

    public void setException(Exception error) {
        synchronized (this) {
            exception = error;
            complete = true;
        }
        notifyListeners();
    }

    public void notifyListeners() {
        List<TaskListenerWrapper> waiting;
        synchronized (this) {
            if (!complete) {
                return;
            }
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskListenerWrapper wrapper : waiting) {
            wrapper.tell(this);
        }
    }
}
