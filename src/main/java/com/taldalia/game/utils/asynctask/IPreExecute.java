/*
 * Argument-less hook that returns nothing, meant to run before background work.
 */
package com.taldalia.game.utils.asynctask;

public interface IPreExecute {
    public void onPreExecute();
}
