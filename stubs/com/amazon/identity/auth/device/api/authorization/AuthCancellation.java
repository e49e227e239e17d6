/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): a cancelled sign-in.
 */
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
}
