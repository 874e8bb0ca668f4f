// Stand-in for Play Core's completion listener entry under the name the review request uses.
package tasks;

import com.google.android.gms.internal.ads.r10;

import app.tasks.OnCompleteListener;

public class TaskListenerWrapper<T> extends app.tasks.TaskListenerWrapper<T> {
    public TaskListenerWrapper(r10 executor, OnCompleteListener listener) {
        super(executor, listener);
    }
}
