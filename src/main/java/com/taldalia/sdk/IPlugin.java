/*
 * Base of the plugin interfaces here; callers use it to ask whether a named method is supported.
 */
package com.taldalia.sdk;

public interface IPlugin {

    boolean isSupportMethod(String methodName);
}
