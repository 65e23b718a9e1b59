/*
 * Exercises the static entry points one at a time: notification settings that persist to a file,
 * an attestation request that finishes asynchronously, device facts, the locale's country, and the
 * Bluetooth broadcast that is forwarded to Unity as a message.
 */
package com.jalladex.umb_unity_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

// The public statics and the receiver that the game's Unity scripts and Android call
@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationSettingsAreSavedAndLoadedAgain() {
        // -1 means nothing could be loaded because nothing was saved yet, and 0 from save() means
        // success.
        assertEquals(-1, UmbUserConfig.load());
        UmbUserConfig.setConfigNotification(2, true);
        assertEquals(0, UmbUserConfig.save());
        UmbUserConfig.setConfigNotification(2, false);
        // load() overwrites the in-memory false with the saved true, which shows the file was
        // really read.
        assertEquals(0, UmbUserConfig.load());
        assertTrue(UmbUserConfig.getConfigNotification(2));

        // Only indexes 0 to 3 exist: setting 4 is not kept, and both 4 and -1 read as false rather
        // than throwing.
        UmbUserConfig.setConfigNotification(4, true);
        assertFalse(UmbUserConfig.getConfigNotification(4));
        assertFalse(UmbUserConfig.getConfigNotification(-1));
    }

    @Test
    public void attestationWithoutPlayServicesEndsInError() throws Exception {
        UmbBackgroundColor.setTex("nonce-0123456789");
        // Busy turns true at once, before any result arrives.
        assertTrue(UmbBackgroundColor.getBusy());
        // Polls for at most 200 rounds of 10 ms, about two seconds, idling the main looper each
        // time so results posted there are delivered.
        for (int i = 0; i < 200 && UmbBackgroundColor.getBusy(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(UmbBackgroundColor.getBusy());
        // Without Play Services the request ends with API_NOT_CONNECTED, and the result string
        // stays empty.
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, UmbBackgroundColor.getTexError());
        assertEquals("", UmbBackgroundColor.getEnabledStr());
        assertFalse(UmbBackgroundColor.getEnabled());
    }

    @Test
    public void deviceAnswersAndroidIdAndFreeMegabytes() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", UmbDevice.getAndroidId());
        ShadowStatFs.registerStats("/data", 4096, 2048, 1280);
        // Available blocks times block size, divided by 1,048,576 bytes per MB: 1280 × BLOCK_SIZE
        // / 1048576, truncated by long division.
        assertEquals(1280L * ShadowStatFs.BLOCK_SIZE / (1024 * 1024), UmbDevice.storageAvailableMb_("/data"));
    }

    @Test
    public void countryIsTheDefaultLocales() {
        Locale.setDefault(Locale.JAPAN);
        // The country comes from the default locale, so Locale.JAPAN gives "JP".
        assertEquals("JP", UmbLocaleUtil.getCountry());
    }

    @Test
    public void bluetoothConnectionChangeIsSentToUnity() {
        // Sent through the system, so it reaches whatever receiver the app has registered for this
        // action.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // One message per broadcast, with the action's name as its argument.
        assertEquals(Arrays.asList("Sound.SoundMgr onCallBack ACTION_CONNECTION_STATE_CHANGED"), Logs.of("UnityPlayer"));

        // Called directly with another Bluetooth action, the receiver sends nothing, so the count
        // stays 1.
        new UmbBroadcastReceiver().onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        assertEquals(1, Logs.of("UnityPlayer").size());
    }
}
