// Stand-in for Play Core's listener of the finished review flow: the flow tells nothing about the
// review, so there is nothing to do.
package app.callbacks;

import app.tasks.OnCompleteListener;
import app.tasks.ReviewTask;

public class Callback implements OnCompleteListener {
    @Override
    public void onComplete(ReviewTask task) {
    }
}
