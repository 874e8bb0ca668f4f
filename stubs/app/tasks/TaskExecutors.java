// Stand-in for Play Core's TaskExecutors: the main thread's executor.
package app.tasks;

import com.google.android.gms.internal.ads.r10;

public class TaskExecutors {
    public static final r10 mainThreadExecutor = new r10();
}
