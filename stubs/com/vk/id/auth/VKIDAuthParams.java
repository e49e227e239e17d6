/*
 * Stand-in for VK ID's sign-in parameters.
 */
package com.vk.id.auth;

public class VKIDAuthParams {
    public static class Builder {
        public VKIDAuthParams build() {
            return new VKIDAuthParams();
        }
    }
}
