/*
 * Single-method query returning whether a view is currently active.
 */
package com.taldalia.game.utils.asynctask;

public interface IIsViewActive {
    public boolean isViewActive();
}
