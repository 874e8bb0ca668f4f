// Stand-in for Firebase Remote Config's RemoteConfigComponent (fb.i_2 in the calling code): holds
// the app's remote config instance.
package fb;

import android.content.Context;

public class i_2 {
    private final b_2 remoteConfig;

    public i_2(Context context) {
        remoteConfig = new b_2(context);
    }

    /** The default remote config instance. */
    public b_2 c() {
        return remoteConfig;
    }
}
