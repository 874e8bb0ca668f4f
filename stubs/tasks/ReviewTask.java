// Stand-in for Play Core's Task under the name the review request uses; its listenerQueue is the
// task's listener list.
package tasks;

import java.util.List;

public class ReviewTask<T> extends app.tasks.ReviewTask<T> {
    public final List<app.tasks.TaskListenerWrapper> listenerQueue = listeners;
}
