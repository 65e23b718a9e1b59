/*
 * Listens for Bluetooth connection-state broadcasts and forwards each one to the Unity scene as a
 * message; any other action is only logged.
 */
package com.jalladex.umb_unity_library;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UmbBroadcastReceiver extends BroadcastReceiver{

    private static final String TAG = "UmbBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "### UmbBroadcastReceiver onReceive : " + action );

        if ( action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED) ) {

            Log.d(TAG, "### ACTION_CONNECTION_STATE_CHANGED" );

            // The arguments are the target GameObject name, the method to call on it and a string
            // argument.
            UnityPlayer.UnitySendMessage("Sound.SoundMgr", "onCallBack", "ACTION_CONNECTION_STATE_CHANGED");

        }
    }
}
