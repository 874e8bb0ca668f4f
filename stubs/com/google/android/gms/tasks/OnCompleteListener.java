// Stand-in for the Play services OnCompleteListener (com.google.android.gms.tasks): told the task
// once it has finished.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
