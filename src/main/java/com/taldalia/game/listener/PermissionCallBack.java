/*
 * Callback pair that takes a varargs list of permission names for success and for error, so one
 * call can report several permissions or none.
 */
package com.taldalia.game.listener;

public interface PermissionCallBack {

    public void permissionRegisterSuccess(String... permission);

    public void permissionRegisterError(String... permission);

}
