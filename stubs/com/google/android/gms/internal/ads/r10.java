// Stand-in for the Play services main-thread executor (com.google.android.gms.internal.ads.r10 in
// the calling code): runs each command on the main looper.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class r10 implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
