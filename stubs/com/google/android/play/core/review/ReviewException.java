// Stand-in for Play's in-app review ReviewException; error -1: the Play Store app is either not
// installed or not the official version.
package com.google.android.play.core.review;

public class ReviewException extends Exception {
    public ReviewException(int errorCode) {
        super("Review Error(" + errorCode + "): The Play Store app is either not installed or not the official version.");
    }
}
