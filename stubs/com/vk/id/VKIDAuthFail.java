/*
 * Stand-in for a failed VK ID sign-in.
 */
package com.vk.id;

public class VKIDAuthFail {
    private final String description;

    public VKIDAuthFail(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "VKIDAuthFail{" + description + "}";
    }
}
