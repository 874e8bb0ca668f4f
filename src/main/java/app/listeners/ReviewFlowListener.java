package app.listeners;

import asn.ark.miband8.activites.PrimaryScreen;

import com.google.android.gms.internal.ads.r10;
import com.google.android.play.core.review.ReviewInfo;

import app.callbacks.Callback;
import app.review.ReviewManager;
import app.tasks.OnCompleteListener;
import app.tasks.ReviewTask;
import app.tasks.TaskExecutors;
import app.tasks.TaskListenerWrapper;

/**
 * Runs when the review info request completes. If it succeeded, it launches the review flow on the
 * primary screen.
 */
public final class ReviewFlowListener implements OnCompleteListener {
    public final PrimaryScreen primaryScreen;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(PrimaryScreen primaryScreen, ReviewManager reviewManager) {
        this.primaryScreen = primaryScreen;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(ReviewTask task) {
        ReviewManager manager = reviewManager;
        PrimaryScreen context = primaryScreen;

        try {
            // An unsuccessful task is ignored without any message.
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                ReviewTask<Void> reviewFlow = manager.launchReviewFlow(context, reviewInfo);
                Callback callback = new Callback();
                r10 executor = TaskExecutors.mainThreadExecutor;
                TaskListenerWrapper wrapper = new TaskListenerWrapper<>(executor, callback);
                reviewFlow.listeners.add(wrapper);
                // The wrapper is added before notifyListeners is called, so it is included in this
                // notification.
                reviewFlow.notifyListeners();
            }
        } catch (Exception e) {
            // a failed review flow is ignored
        }
    }
}
