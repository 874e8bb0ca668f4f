// Stand-in for Firebase Remote Config's task body (fb.a_2 in the calling code) that applies the
// config settings to the remote config.
package fb;

import java.util.concurrent.Callable;

public class a_2 implements Callable<Void> {
    private final b_2 remoteConfig;
    private final f_2 settings;

    public a_2(b_2 remoteConfig, f_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.settings = settings;
        return null;
    }
}
