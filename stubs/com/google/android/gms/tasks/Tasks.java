// Stand-in for the Play services Tasks (com.google.android.gms.tasks.Tasks): forResult makes a task
// that has already succeeded, forException one that has already failed.
package com.google.android.gms.tasks;

public final class Tasks {
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
