// Stand-in for Firebase Installations' FirebaseInstallations (com.google.firebase.installations):
// there is no installations server here, so the installation id is made and kept on the device, and
// each request issues a new token locally.
package com.google.firebase.installations;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private final Context context;

    private FirebaseInstallations(Context context) {
        this.context = context;
    }

    /** The installations of the default app, made anew for each application that runs. */
    public static synchronized FirebaseInstallations getInstance() {
        Context current = ActivityThread.currentApplication();
        if (instance == null || instance.context != current) {
            instance = new FirebaseInstallations(current);
        }
        return instance;
    }

    /** The installation id, made on first use and kept in the app's preferences. */
    private synchronized String id() {
        SharedPreferences prefs = context.getSharedPreferences("installations", Context.MODE_PRIVATE);
        String id = prefs.getString("fid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("fid", id).apply();
        }
        return id;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forResult(new InstallationTokenResult(id() + ":" + UUID.randomUUID()));
    }
}
