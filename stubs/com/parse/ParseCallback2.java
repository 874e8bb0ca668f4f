// Stand-in for the Parse Android SDK's ParseCallback2: a result or the error, told on the main thread.
package com.parse;

public interface ParseCallback2<T1, T2 extends Throwable> {
    void done(T1 t1, T2 t2);
}
