/*
 * Receives zero or more Progress values through a varargs callback.
 */
package com.taldalia.game.utils.asynctask;

public interface IProgressUpdate<Progress> {
    public void onProgressUpdate(Progress... progress);
}
