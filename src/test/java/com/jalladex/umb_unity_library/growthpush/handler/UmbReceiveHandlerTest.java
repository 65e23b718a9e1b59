/*
 * Hands pushes to the handler registered at start and counts what appears: an UmbAlertActivity
 * start and a status bar notification. While no activity is started, both show unless the saved
 * setting for the push's kind is off. While an activity is in front, only the callback runs. Both
 * displays carry the message, and tapping the notification opens the game's launcher with the
 * push's own extras.
 */
package com.jalladex.umb_unity_library.growthpush.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galnetra.jpumb.resources.R;
import com.growthpush.GrowthPush;
import com.jalladex.umb_unity_library.UmbNfcMainActivity;
import com.jalladex.umb_unity_library.UmbUserConfig;
import com.jalladex.umb_unity_library.growthpush.view.UmbAlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UmbReceiveHandlerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	// The push service hands a push to the handler that the app registered at start
	private Intent push(String kind) {
		// kind picks the notification setting by index. scene is a game value that should reach
		// the game unchanged.
		Intent intent = new Intent().putExtra("message", "Auction ends soon").putExtra("kind", kind).putExtra("scene", "auction");
		GrowthPush.getInstance().receive(app, intent);
		return intent;
	}

	// How many of the alert and the notification the last push showed
	private int shown() {
		// getNextStartedActivity consumes the intent it returns, and cancelAll clears the
		// notifications, so each call counts only what came after the previous one.
		int count = (shadowOf(app).getNextStartedActivity() != null ? 1 : 0) + shadowOf(manager).size();
		manager.cancelAll();
		return count;
	}

	@Test
	public void backgroundPushShowsAlertAndNotificationThatOpensGame() {
		UmbUserConfig.setConfigNotification(0, true);
		push("0");

		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(UmbAlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("Auction ends soon", alert.getStringExtra("message"));

		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(R.drawable.notification_small_icon, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		// The title is the app's label, not text from the push.
		assertEquals("jpumb", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Auction ends soon", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The PendingIntent's saved intent shows where a tap leads.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(UmbNfcMainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("auction", tap.getStringExtra("scene"));
	}

	@Test
	public void kindSwitchedOffShowsNothingAndOtherKindsShowBoth() {
		UmbUserConfig.setConfigNotification(1, false);
		push("1");
		assertEquals(0, shown());

		UmbUserConfig.setConfigNotification(1, true);
		push("1");
		assertEquals(2, shown());

		// A kind that is not a number still shows both the alert and the notification rather than
		// being dropped.
		push("not a number");
		assertEquals(2, shown());
	}

	@Test
	public void foregroundPushRunsOnlyCallback() {
		// A started activity makes the app count as in front.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		final Intent[] received = new Intent[1];
		((UmbReceiveHandler) GrowthPush.getInstance().getReceiveHandler()).setCallback(new UmbBaseReceiveHandler.Callback() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received[0] = intent;
			}
		});

		Intent intent = push("0");
		// The callback receives the very Intent object the push service was given.
		assertSame(intent, received[0]);
		// While the app is in front, neither the alert nor the notification appears.
		assertEquals(0, shown());
		controller.pause().stop().destroy();
	}
}
