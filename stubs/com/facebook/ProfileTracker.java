/*
 * Stand-in for the Facebook SDK's profile tracker: every live tracker hears each profile change.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> trackers = new ArrayList<>();
    private static Profile current;

    protected ProfileTracker() {
        trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        trackers.remove(this);
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        // Notifies even when the new profile equals the old one, while the library skips equal
        // profiles.
        for (ProfileTracker t : new ArrayList<>(trackers)) {
            t.onCurrentProfileChanged(old, profile);
        }
    }
}
