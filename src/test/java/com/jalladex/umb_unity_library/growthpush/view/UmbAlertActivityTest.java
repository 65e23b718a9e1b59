/*
 * Starts UmbAlertActivity with a push message and a scene value and works its dialog. The dialog
 * shows the app name, the message, and OK and Cancel. OK opens the game's launcher with the push
 * extras and finishes, while Cancel or the back key finish without opening anything.
 */
package com.jalladex.umb_unity_library.growthpush.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.growthpush.view.DialogCallback;
import com.jalladex.umb_unity_library.UmbNfcMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UmbAlertActivityTest {
	private ActivityController<UmbAlertActivity> controller;

	private AlertDialog start() {
		// Destroys the previous activity first, so the latest dialog belongs to the new one.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UmbAlertActivity.class)
				.putExtra("message", "Auction ends soon").putExtra("scene", "auction");
		controller = Robolectric.buildActivity(UmbAlertActivity.class, intent).setup();
		// The fragment shows its dialog during setup(), so it is already the latest dialog here.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Button clicks post their handlers to the main looper, and idling it runs them before the
		// test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		// Each test calls start() at least once, so controller is set here.
		controller.pause().stop().destroy();
	}

	@Test
	public void dialogShowsPushAndOkOpensGameWithExtras() {
		AlertDialog dialog = start();
		assertTrue(dialog.isShowing());
		assertEquals("jpumb", shadowOf(dialog).getTitle().toString());
		assertEquals("Auction ends soon", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent game = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(UmbNfcMainActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("auction", game.getStringExtra("scene"));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void cancelAndBackCloseWithoutOpeningGame() {
		click(start(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(controller.get().isFinishing());

		AlertDialog dialog = start();
		// A fresh activity is not finishing, so the later check can only pass through the back
		// key.
		assertFalse(controller.get().isFinishing());
		final int[] negatives = {0};
		UmbAlertFragment fragment = (UmbAlertFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
		// Replaces the fragment's callback with one that counts negative calls and still forwards
		// to the activity, to check that back is handled as cancel exactly once.
		fragment.listener = new DialogCallback() {
			@Override
			public void onClickPositive(DialogInterface d) {
			}

			@Override
			public void onClickNegative(DialogInterface d) {
				negatives[0]++;
				controller.get().onClickNegative(d);
			}
		};
		// Back needs both the down and the up event, and the dialog cancels on the up.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, negatives[0]);
		assertTrue(controller.get().isFinishing());
		// Null means no activity was started, so cancelling never opens the game.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
