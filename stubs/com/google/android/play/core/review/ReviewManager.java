/*
 * Stand-in for Play In-App Review: the review flow is granted and finishes at once without a store
 * screen; launchReviewFlow counts the flows shown.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    public static int launched;

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), true);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        launched++;
        return new Task<>(null, true);
    }
}
