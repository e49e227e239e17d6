/*
 * Stand-in for Login with Amazon (its library can't be had here): the listener of an authorize call.
 */
package com.amazon.identity.auth.device.api.authorization;

import app.account.AuthListener;

public interface do_$do extends AuthListener {
}
