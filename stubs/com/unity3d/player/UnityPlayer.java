/*
 * Stand-in for the Unity engine's player class (the engine that hosts the game is not part of
 * this program). It holds the current activity and keeps and prints each message the SDK sends
 * to the game's scripts.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent so far, each as {object, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Unlike Unity, this only records and prints the message and calls no script.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{object, method, message});
        }
        System.out.println("UnitySendMessage(" + object + ", " + method + ", " + message + ")");
    }
}
