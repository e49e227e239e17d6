package com.taldalia.game.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 界面栈
 */
public class ActivityUtil {
    private static ActivityUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 名为 name 的界面是否在最上层
     */
    public boolean isForeground(Activity context, String name) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity.getClass().getSimpleName().equals(name);
            }
        }
        return false;
    }

    public void finishAllActivity() {
        finishAllActivityExcept(null);
    }

    public void finishAllActivityExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public void finishAPP() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
