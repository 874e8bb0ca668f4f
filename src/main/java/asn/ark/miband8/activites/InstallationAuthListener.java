package asn.ark.miband8.activites;

import android.util.Log;

import v7.d_2;
import v7.i_2;

import xa.k_2;

/**
 * Only logs whether both checks on the task passed. The result is not stored.
 */
final class InstallationAuthListener implements d_2<k_2> {
    @Override
    public void a(i_2<k_2> task) {
        if (task.q() && task.m() != null) {
            Log.d("test123", "Installation auth token received");
        } else {
            Log.e("test123", "Unable to get Installation auth token");
        }
    }
}
