/*
 * Stand-in for Play In-App Review's ReviewInfo (the store can't be reached here).
 */
package com.google.android.play.core.review;

public class ReviewInfo {
}
