// Stand-in for Play Core's ReviewManager implementation: service is the review service client.
// launchReviewFlow needs a ReviewInfo, which only the Play Store gives; without one there is no
// flow to show, and the task ends at once as the flow's end does.
package client;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import app.review.ReviewManager;
import app.tasks.ReviewTask;
import review.PlayReviewManager;

public class ReviewClient implements ReviewManager {
    public final PlayReviewManager service;

    public ReviewClient(PlayReviewManager service) {
        this.service = service;
    }

    @Override
    public ReviewTask<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        ReviewTask<Void> task = new ReviewTask<>();
        task.setResult(null);
        return task;
    }
}
