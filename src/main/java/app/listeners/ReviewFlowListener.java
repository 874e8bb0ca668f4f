/*
 * Receives the result of requesting review info and, on success, starts the in-app review flow
 * over the primary screen. A failed request does nothing. Any exception thrown while launching is
 * caught and dropped, so a failing review prompt leaves the screen as it was.
 */
package app.listeners;

import asn.ark.miband8.activites.PrimaryScreen;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final PrimaryScreen primaryScreen;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(PrimaryScreen primaryScreen, ReviewManager reviewManager) {
        this.primaryScreen = primaryScreen;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        try {
            if (task.isSuccessful()) {
                // getResult is reached only after isSuccessful, since it throws on a failed task.
                ReviewInfo reviewInfo = task.getResult();
                // The primary screen is passed as the activity the review card is shown over.
                reviewManager.launchReviewFlow(primaryScreen, reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> flow) {
                        // The flow tells nothing about the review, so there is nothing to do.
                    }
                });
            }
        } catch (Exception e) {
            // a failed review flow is ignored
        }
    }
}
