/*
 * Keeps a static map of red-dot badge counts that updateRedDots rebuilds from a JSON object of
 * objects and hasRedDot queries. Recharge and benefit dots are stored only when the matching
 * feature is enabled in AppConfig. They are forced to zero until a day has passed since the stored
 * show time. refreshRedDots asks the shared MsgCountManager for fresh counts at most every three
 * minutes unless forced, and does nothing in review mode.
 */
package app.account;

import android.content.Context;
import android.os.SystemClock;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class RedDotManager {
    public static int messageCount;
    public static HashMap<String, Integer> redDotMap;

    /**
     * A key counts only when present with a value of at least one; a stored zero, such as a
     * recharge dot still inside its day, returns false.
     */
    public static boolean hasRedDot(String key) {
        return redDotMap != null
                && redDotMap.containsKey(key)
                && redDotMap.getOrDefault(key, 0) >= 1;
    }

    public static void updateRedDots(int messageCount, String data) {
        // The map is replaced before parsing, so after a parse error it holds only the entries
        // added before the exception.
        redDotMap = new HashMap<>();
        try {
            JSONObject orderTypeObject = new JSONObject(data);
            Iterator<String> keys = orderTypeObject.keys();
            while (keys.hasNext()) {
                String outerKey = keys.next();
                // Every top-level value must be a JSON object; otherwise the cast throws and the
                // remaining keys are skipped.
                JSONObject inner = (JSONObject) orderTypeObject.get(outerKey);
                Iterator<String> innerKeys = inner.keys();
                while (innerKeys.hasNext()) {
                    String key = innerKeys.next();
                    int value = inner.getInt(key);
                    // Values below one are never stored, so they read the same as absent keys in
                    // hasRedDot.
                    if (value >= 1) {
                        // An isRed flag is stored under its outer key, such as rechargeList, while
                        // every other inner key is stored under its own name.
                        if ("isRed".equals(key)) {
                            if ("rechargeList".equals(outerKey)) {
                                // When pay is disabled, rechargeList gets no entry at all rather
                                // than a zero.
                                if (AppConfig.getInstance().isPayEnabled()) {
                                    if (isRechargeTipExpired()) {
                                        redDotMap.put(outerKey, value);
                                    } else {
                                        redDotMap.put(outerKey, 0);
                                    }
                                }
                            } else if ("benefit".equals(outerKey)) {
                                if (AppConfig.getInstance().iaaOpen) {
                                    if (isIaaTipExpired()) {
                                        redDotMap.put(outerKey, value);
                                    } else {
                                        redDotMap.put(outerKey, 0);
                                    }
                                }
                            } else {
                                redDotMap.put(outerKey, value);
                            }
                        } else if ("rechargeNeob".equals(key)) {
                            // rechargeNeob is also dropped in review mode, unlike the rechargeList
                            // flag above.
                            if (!NeoManager.getInstance().isReview()
                                    && AppConfig.getInstance().isPayEnabled()) {
                                if (isRechargeTipExpired()) {
                                    redDotMap.put(key, value);
                                } else {
                                    redDotMap.put(key, 0);
                                }
                            }
                        } else if ("play_iaa".equals(key)) {
                            if (AppConfig.getInstance().iaaOpen) {
                                if (isIaaTipExpired()) {
                                    redDotMap.put(key, value);
                                } else {
                                    redDotMap.put(key, 0);
                                }
                            }
                        } else {
                            redDotMap.put(key, value);
                        }
                    }
                }
            }
            // Both message keys get the message count, replacing any JSON entries with those
            // names; a count of zero leaves them as parsed.
            if (messageCount > 0) {
                redDotMap.put("message", messageCount);
                redDotMap.put("messageList", messageCount);
            }
        } catch (Exception e) {
        }
        // The count is recorded even when parsing failed.
        RedDotManager.messageCount = messageCount;
    }

    public static void refreshRedDots(boolean force) {
        if (!NeoManager.getInstance().isReview()) {
            MsgCountManager manager;
            // The shared MsgCountManager is created lazily under a class lock, so concurrent
            // callers get the same instance.
            synchronized (MsgCountManager.class) {
                if (MsgCountManager.instance == null) {
                    MsgCountManager.instance = new MsgCountManager();
                }
                manager = MsgCountManager.instance;
            }
            Context context = ContextUtil.context;
            // Requests at most once every three minutes unless forced
            if (SystemClock.elapsedRealtime() - manager.lastRequestTime > 180000L || force) {
                manager.lastRequestTime = SystemClock.elapsedRealtime();
                manager.request(context, new MsgCountCallbackWrapper(null));
            }
        }
    }

    /**
     * Expired once the current time is at least 86400 seconds after the stored show time, so a tip
     * shown at 1000 expires at 87400.
     */
    public static boolean isRechargeTipExpired() {
        return !(NeoPreferencesUtils.getNeoBShowTime() + 24 * 60 * 60 > NeoUtils.getTimes(false));
    }

    public static boolean isIaaTipExpired() {
        return !(NeoPreferencesUtils.getIaaShowTime() + 24 * 60 * 60 > NeoUtils.getTimes(false));
    }
}
