// Stand-in for Firebase Installations' FirebaseInstallations (xa.e_2 in the calling code): there
// is no installations server here, so the installation id is made and kept on the device, and each
// request issues a new token locally. m is its lock.
package xa;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import v7.b0_2;

public class e_2 implements f_2 {
    public static final Object m = new Object();

    private final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    /** The installation id, made on first use and kept in the app's preferences. */
    private String id() {
        synchronized (m) {
            SharedPreferences prefs = context.getSharedPreferences("installations", Context.MODE_PRIVATE);
            String id = prefs.getString("fid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("fid", id).apply();
            }
            return id;
        }
    }

    @Override
    public b0_2<k_2> a(boolean forceRefresh) {
        b0_2<k_2> task = new b0_2<>();
        task.complete(new k_2(id() + ":" + UUID.randomUUID()));
        return task;
    }
}
