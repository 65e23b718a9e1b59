// Stand-in for the Unity engine (a host, not rebuilt): logs the message it would send to a game object.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.d(TAG, gameObject + " " + method + " " + arg);
    }
}
