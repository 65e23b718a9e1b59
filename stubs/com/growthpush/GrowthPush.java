// Stand-in for the GrowthPush push service SDK, which no registry serves. It logs what it is given,
// keeps the receive handler, and plays the push service's part: receive() hands a push to that handler.
package com.growthpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.growthpush.handler.ReceiveHandler;
import com.growthpush.model.Environment;

public class GrowthPush {
    private static final String TAG = "GrowthPush";

    private static final GrowthPush instance = new GrowthPush();

    private ReceiveHandler receiveHandler;

    public static GrowthPush getInstance() {
        return instance;
    }

    public void initialize(Context context, String applicationId, String credentialId, Environment environment) {
        Log.d(TAG, "initialize " + environment);
    }

    public void requestRegistrationId(String senderId) {
        Log.d(TAG, "requestRegistrationId " + senderId);
    }

    public void setReceiveHandler(ReceiveHandler receiveHandler) {
        this.receiveHandler = receiveHandler;
    }

    public ReceiveHandler getReceiveHandler() {
        return receiveHandler;
    }

    public void setTag(String name, String value) {
        Log.d(TAG, "setTag " + name + " " + value);
    }

    public void trackEvent(String name) {
        Log.d(TAG, "trackEvent " + name);
    }

    // A push arrives: an Intent whose extras carry message, kind and the game's own values.
    public void receive(Context context, Intent intent) {
        receiveHandler.onReceive(context, intent);
    }
}
