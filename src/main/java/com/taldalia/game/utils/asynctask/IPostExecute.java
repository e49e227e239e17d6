/*
 * Receives the Result after background work; PollingUtils leaves it empty.
 */
package com.taldalia.game.utils.asynctask;

public interface IPostExecute<Result> {
    public void onPostExecute(Result result);
}
