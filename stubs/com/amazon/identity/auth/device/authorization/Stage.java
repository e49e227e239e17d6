/*
 * Stand-in for Login with Amazon (its library can't be had here): the service stage.
 */
package com.amazon.identity.auth.device.authorization;

public enum Stage {
    PROD
}
