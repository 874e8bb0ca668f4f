// Stand-in for Play Core's OnCompleteListener: told a review task once it has finished.
package app.tasks;

public interface OnCompleteListener {
    void onComplete(ReviewTask task);
}
