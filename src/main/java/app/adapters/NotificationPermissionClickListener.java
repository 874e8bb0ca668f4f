/*
 * Asks for the POST_NOTIFICATIONS runtime permission when the notification page's button is
 * tapped. It reaches OnboardingActivity by casting the pager adapter's listener to
 * OnboardingActivity.PagesListener and reading its activity field. That cast always holds, because
 * the adapter's constructor only accepts that type. Below API 33, or once the permission is
 * granted, a tap does nothing.
 */
package app.adapters;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import asn.ark.miband8.activites.OnboardingActivity;

public class NotificationPermissionClickListener implements View.OnClickListener {
    public final OnboardingPagesAdapter pagesAdapter;
    public NotificationPermissionClickListener(OnboardingPagesAdapter pagesAdapter){
        this.pagesAdapter = pagesAdapter;
    }
    @Override
    public void onClick(View v) {
        OnboardingActivity.PagesListener pagesListener = (OnboardingActivity.PagesListener) pagesAdapter.listener;
        OnboardingActivity onboardingActivity = pagesListener.activity;
        // The notification permission has to be requested at runtime from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(onboardingActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                // The outcome is delivered to the activity's onRequestPermissionsResult under
                // request code 1010.
                ActivityCompat.requestPermissions(onboardingActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1010);
        }
    }
}
