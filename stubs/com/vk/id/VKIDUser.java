/*
 * Stand-in for the signed-in VK user's data.
 */
package com.vk.id;

public class VKIDUser {
    private final String email;

    public VKIDUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
