/*
 * Common read side of the OAID helpers; MiitHelper13 returns null from it before any result
 * arrives.
 */
package com.taldalia.module_oaid;

public interface IMiitHelper {
    String getOaid();
}
