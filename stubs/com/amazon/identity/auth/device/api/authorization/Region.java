/*
 * Stand-in for Login with Amazon (its library can't be had here): the service region.
 */
package com.amazon.identity.auth.device.api.authorization;

public enum Region {
    AUTO
}
