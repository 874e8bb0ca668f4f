// Stand-in for the Play services TaskExecutors (v7.k_2 in the calling code): a runs on the main
// thread.
package v7;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class k_2 {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
