/*
 * Turns a JSON message-count result into one count for a NeoMsgCountCallback. It updates
 * RedDotManager with msgCount and ext, then reports RedDotManager's message count, or 1 when there
 * are no messages but red dots remain. On any parse error it reports the same figure from whatever
 * RedDotManager already holds.
 */
package app.account;

import com.fenlevo.neosdk.callback.NeoMsgCountCallback;

import java.util.HashMap;

import org.json.JSONObject;

public final class MsgCountCallbackWrapper implements ResultCallback4 {
    public final NeoMsgCountCallback callback;

    public MsgCountCallbackWrapper(NeoMsgCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void callback(Object result) {
        String data = (String) result;
        try {
            JSONObject obj = new JSONObject(data);
            int msgCount = obj.getInt("msgCount");
            RedDotManager.updateRedDots(msgCount, obj.getString("ext"));
            HashMap<String, Integer> redDots = RedDotManager.redDotMap;
            int msgShowCount;
            if (redDots != null) {
                // Examples: one red dot with messageCount 0 gives 1, an empty map with 0 gives 0,
                // and messageCount 4 gives 4 either way. A negative count with no dots reports 0,
                // but with a null map it is passed on as is.
                if (!redDots.isEmpty() && RedDotManager.messageCount <= 0) {
                    msgShowCount = 1;
                } else if (RedDotManager.messageCount <= 0) {
                    msgShowCount = 0;
                } else {
                    msgShowCount = RedDotManager.messageCount;
                }
            } else {
                msgShowCount = RedDotManager.messageCount;
            }
            if (this.callback != null) {
                this.callback.msgCountCallback(msgShowCount, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            NeoMsgCountCallback neoMsgCountCallback = this.callback;
            if (neoMsgCountCallback != null) {
                HashMap<String, Integer> redDots = RedDotManager.redDotMap;
                neoMsgCountCallback.msgCountCallback(redDots == null ? RedDotManager.messageCount : (redDots.isEmpty() || RedDotManager.messageCount > 0) ? (RedDotManager.messageCount <= 0 ? 0 : RedDotManager.messageCount) : 1, "");
            }
        }
    }
}
