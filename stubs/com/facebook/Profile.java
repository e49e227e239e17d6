/*
 * Stand-in for the signed-in Facebook user's profile.
 */
package com.facebook;

public class Profile {
    private final String id;
    private final String firstName;

    public Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }
}
