// Stand-in for Play Core's request for a ReviewInfo, run on the review service connection. The
// Play Store's review service can't be bound here, so the request fails.
package review;

import support.TaskSource;

public class ReviewRequest implements Runnable {
    private final PlayReviewManager manager;
    private final TaskSource source;

    public ReviewRequest(PlayReviewManager manager, TaskSource source, TaskSource callbackSource) {
        this.manager = manager;
        this.source = source;
    }

    @Override
    public void run() {
        PlayReviewManager.logger.log(6, "requestInAppReview (%s): review service not available", new Object[]{manager.packageName});
        source.task.setException(new ReviewUnavailableException());
    }
}
