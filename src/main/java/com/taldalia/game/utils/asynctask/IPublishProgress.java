/*
 * Given to doInBackground so background code can report Progress values.
 */
package com.taldalia.game.utils.asynctask;

public interface IPublishProgress<Progress> {
    public void showProgress(Progress... progress);
}
