// Stand-in for Play Core's ReviewManager: launches the review flow for a ReviewInfo.
package app.review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import app.tasks.ReviewTask;

public interface ReviewManager {
    ReviewTask<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
