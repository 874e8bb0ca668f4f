// Stand-in for Play Core's review service client: the app's package name and the connection to the
// Play Store's review service, which is null when the Play Store app is not installed (as here).
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import logging.Logger;
import service.ReviewResult;
import service.TaskHolder;

public class PlayReviewManager {
    public static final Logger logger = new Logger("PlayCore");

    public final String packageName;
    public final TaskHolder<ReviewResult> connection;

    public PlayReviewManager(Context context) {
        packageName = context.getPackageName();
        TaskHolder<ReviewResult> store = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            store = new TaskHolder<>();
        } catch (PackageManager.NameNotFoundException e) {
            // no Play Store: no review service
        }
        connection = store;
    }
}
