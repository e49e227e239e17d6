/*
 * Queues tracking entries in a singleton and sends them later as one batch. addTracker wraps each
 * map and game JSON string in a TrackerBean and appends it. uploadTracker passes each queued bean
 * to IntegratedataSDK.reportGameData with the given context, then empties the list. Entries stay
 * queued until an upload, and an upload on an empty queue does nothing.
 */
package com.taldalia.game.util;

import android.content.Context;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.game.bean.TrackerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackerUtils {

    private  static  TrackerUtils trackerUtils;
    private  List<TrackerBean> trackerBeans = new ArrayList<>();

    public static TrackerUtils getInstance(){
        if(trackerUtils==null){
            synchronized (TrackerUtils.class) {
                if (trackerUtils == null) {
                    trackerUtils= new TrackerUtils();
                }
            }
        }
        return trackerUtils;
    }

    private TrackerUtils() {
    }

    /**
     * Beans are kept until the next upload call reports and removes them.
     */
    public void addTracker(HashMap<String, String> trackerMap, String gameJson){
        // An empty list is swapped for a new one; the queued contents are the same either way.
        if(trackerBeans.size() == 0 ){
            trackerBeans = new ArrayList<>();
        }
        TrackerBean trackerBean = new TrackerBean(trackerMap, gameJson);
        trackerBeans.add(trackerBean);
    }

    /**
     * Reports every stored bean in order of adding, then clears the list.
     */
    public void uploadTracker(Context context){
        if(null != trackerBeans && trackerBeans.size() > 0){
            for (int i = 0; i < trackerBeans.size();i++){
                IntegratedataSDK.getInstance().reportGameData(context, trackerBeans.get(i).getTrackerMap(), trackerBeans.get(i).getGameJson());
            }
            // Cleared only after every bean has been passed to reportGameData.
            trackerBeans.clear();
        }
    }
}
