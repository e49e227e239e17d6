package com.taldalia.game.bean;

import java.util.HashMap;

/**
 * A queued tracker report.
 */
public class TrackerBean {
    private HashMap<String, String> trackerMap;
    private String gameJson;

    /**
     * Keeps the map reference passed in, so later changes to that map show here too.
     */
    public TrackerBean(HashMap<String, String> trackerMap, String gameJson) {
        this.trackerMap = trackerMap;
        this.gameJson = gameJson;
    }

    public HashMap<String, String> getTrackerMap() {
        return trackerMap;
    }

    public String getGameJson() {
        return gameJson;
    }
}
