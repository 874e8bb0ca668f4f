// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (fb.b_2 in the calling code): its
// context (a), the executor its tasks run on (b), the cache of config values (c) and its settings.
// There is no config server here, so the values are the defaults the app sets.
package fb;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class b_2 {
    public final Context a;
    public final Executor b;
    public final gb.c_2 c;
    public volatile f_2 settings;

    public b_2(Context context) {
        a = context;
        b = Executors.newSingleThreadExecutor(gb.c_2.DAEMON);
        c = new gb.c_2(context);
    }
}
