/*
 * Receives the result of the forced installation token request made by SplashScreen. It only logs
 * whether a token arrived and keeps nothing, so a failure has no effect beyond the error log.
 */
package asn.ark.miband8.activites;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

final class InstallationAuthListener implements OnCompleteListener<InstallationTokenResult> {
    @Override
    public void onComplete(Task<InstallationTokenResult> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            Log.d("test123", "Installation auth token received");
        } else {
            Log.e("test123", "Unable to get Installation auth token");
        }
    }
}
