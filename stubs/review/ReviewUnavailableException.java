// Stand-in for Play Core's ReviewException with error -1: the Play Store's review service is not
// available.
package review;

public class ReviewUnavailableException extends Exception {
    public ReviewUnavailableException() {
        super("Review Error(-1): The Play Store app is either not installed or not the official version.");
    }
}
