// Stand-in for Play's in-app review ReviewManagerFactory: create enables the library's dialog
// activity (a component the package doesn't have is left alone), as the library does. There is no
// Play Store connection here, so the request fails with ReviewException; launchReviewFlow needs a
// ReviewInfo, which only the Play Store gives, so without one there is no flow to show and the task
// ends at once as the flow's end does.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException | SecurityException e) {
            // no such component in this package
        }
        final String packageName = context.getPackageName();
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                Log.e("PlayCore", "requestInAppReview (" + packageName + "): Play Store app is either not installed or not the official version");
                return Tasks.forException(new ReviewException(-1));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Tasks.forResult(null);
            }
        };
    }
}
