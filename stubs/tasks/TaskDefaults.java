// Stand-in for Play Core's TaskExecutors under the name the review request uses.
package tasks;

import com.google.android.gms.internal.ads.r10;

import app.tasks.TaskExecutors;

public class TaskDefaults {
    public static final r10 mainExecutor = TaskExecutors.mainThreadExecutor;
}
