// Stand-in for Firebase's FirebaseApp (o9.d_2 in the calling code): the default app of the running
// application, handing out its components (remote config, installations) by type.
package o9;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    private static d_2 app;

    public final Context context;
    private final Map<Class<?>, Object> components = new HashMap<>();

    d_2(Context context) {
        this.context = context;
    }

    /** The default app, made anew for each application that runs. */
    public static synchronized d_2 d() {
        Context current = ActivityThread.currentApplication();
        if (app == null || app.context != current) {
            app = new d_2(current);
        }
        return app;
    }

    /** The component of the given type: fb.i_2 (remote config) or xa.f_2 (installations). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T b(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type == fb.i_2.class) {
                component = new fb.i_2(context);
            } else if (type == xa.f_2.class) {
                component = new xa.e_2(context);
            } else {
                throw new IllegalArgumentException("no component " + type.getName());
            }
            components.put(type, component);
        }
        return (T) component;
    }
}
