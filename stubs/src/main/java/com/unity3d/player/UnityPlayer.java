package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which no registry serves. The game's receiving end of
 * UnitySendMessage: each message is logged under the tag Unity, so a run shows what reached the
 * game.
 */
public class UnityPlayer {
    public static final String TAG = "Unity";

    /**
     * This stub only logs the message. Unity instead calls the named method on the named
     * GameObject and passes it the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
