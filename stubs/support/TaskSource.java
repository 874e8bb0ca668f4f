// Stand-in for Play Core's TaskCompletionSource: the task (task) that its producer finishes.
package support;

import common.CancelToken;
import tasks.ReviewTask;

public class TaskSource {
    public final ReviewTask<Object> task = new ReviewTask<>();

    public TaskSource(CancelToken cancelToken) {
    }
}
