/*
 * Callback that turns Params into a Result, publishing Progress meanwhile.
 */
package com.taldalia.game.utils.asynctask;

public interface IDoInBackground<Params, Progress, Result> {
    public Result doInBackground(IPublishProgress<Progress> progressPublisher, Params... params);
}
