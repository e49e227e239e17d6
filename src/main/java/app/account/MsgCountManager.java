package app.account;

import android.content.Context;

/**
 * Fetches the unread message and red-dot counts (the first page of the notify message list).
 */
public final class MsgCountManager {
    public static MsgCountManager instance;
    public long lastRequestTime;

    public void request(Context context, ResultCallback4 callback) {
        // Creates MessageApi's shared instance if no earlier caller has done so.
        if (MessageApi.instance == null) {
            MessageApi.instance = new MessageApi();
        }
        MessageApi.instance.getNotifyMessageList(context, 1, 1, callback);
    }
}
