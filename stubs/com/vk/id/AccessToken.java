/*
 * Stand-in for a VK ID access token.
 */
package com.vk.id;

public class AccessToken {
    private final String token;
    private final long userId;
    private final VKIDUser userData;

    public AccessToken(String token, long userId, VKIDUser userData) {
        this.token = token;
        this.userId = userId;
        this.userData = userData;
    }

    public String getToken() {
        return token;
    }

    public long getUserID() {
        return userId;
    }

    public VKIDUser getUserData() {
        return userData;
    }
}
