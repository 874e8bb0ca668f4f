// Stand-in for Play Core's ReviewInfo: the Play Store's permission to show one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
