package net.melvolor.pl.start;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What reaches the game's scripts through UnitySendMessage("Platform", "OnMsg", json). */
public final class Unity {
    private Unity() {
    }

    public static void clear() {
        // Cleared under the list's lock, the same lock await reads it under.
        synchronized (UnityPlayer.messages) {
            UnityPlayer.messages.clear();
        }
    }

    /** Runs the main looper until done holds, or twenty seconds have passed (a loaded machine is slow). */
    public static void until(BooleanSupplier done) throws Exception {
        // On timeout this returns quietly, so the caller has to check done itself.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until a message with that Id has come, or twenty seconds have passed (a loaded machine is slow). */
    public static JSONObject await(int id) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                for (String[] m : UnityPlayer.messages) {
                    // m[0] is the object and m[2] the message. Only messages starting with "{" are
                    // parsed. optInt gives 0 when Id is missing, so await(0) also matches messages
                    // without an Id.
                    if ("Platform".equals(m[0]) && m[2].startsWith("{") && new JSONObject(m[2]).optInt("Id") == id) {
                        // Messages are never removed here, so awaiting the same id twice returns
                        // the same earliest message unless clear runs in between.
                        return new JSONObject(m[2]);
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + id + " reached Unity");
    }
}
