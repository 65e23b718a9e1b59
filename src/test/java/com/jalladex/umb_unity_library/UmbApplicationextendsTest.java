/*
 * Checks what the application does at start: it becomes the shared instance, calls the push
 * service in a fixed order with UmbReceiveHandler as the handler, counts activity starts for the
 * foreground check, and reads saved notification settings from a private file.
 */
package com.jalladex.umb_unity_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.growthpush.GrowthPush;
import com.jalladex.umb_unity_library.growthpush.handler.UmbReceiveHandler;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UmbApplicationextendsTest {

    @Test
    public void startSetsUpPushLifecycleAndSavedSettings() throws Exception {
        UmbApplicationextends app = (UmbApplicationextends) RuntimeEnvironment.getApplication();
        assertEquals(app, UmbApplicationextends.getInstance());
        // assertEquals on a list also checks the order in which the push service was called.
        assertEquals(Arrays.asList("initialize production", "requestRegistrationId YOUR_GCM_SENDER_ID",
                "setTag Development false", "trackEvent Launch"), Logs.of("GrowthPush"));
        assertTrue(GrowthPush.getInstance().getReceiveHandler() instanceof UmbReceiveHandler);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UmbLifecycleHandler.isApplicationInForeground());
        // Stopping the only started activity brings the count back to zero, so the app is no
        // longer in front.
        controller.pause().stop().destroy();
        assertFalse(UmbLifecycleHandler.isApplicationInForeground());

        FileOutputStream out = app.openFileOutput("umb_user_config.txt", Context.MODE_PRIVATE);
        // Four flags, one for each notification kind, indexed 0 to 3.
        out.write("{\"configNotification\":{\"enableReceive\":[false,false,false,true]}}".getBytes("UTF-8"));
        out.close();
        // onCreate runs a second time so the start-up code reads the file written just above.
        app.onCreate();
        assertFalse(UmbUserConfig.getConfigNotification(0));
        assertTrue(UmbUserConfig.getConfigNotification(3));
    }
}
