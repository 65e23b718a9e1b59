/*
 * Receives push Intents and gives each one to an optional callback. Subclasses can also show the
 * push as a dialog activity or as a status bar notification. Both displays copy every extra of the
 * push onward, so the game that opens later gets the same values the push carried.
 */
package com.jalladex.umb_unity_library.growthpush.handler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.galnetra.jpumb.resources.R;
import com.growthpush.handler.ReceiveHandler;
import com.jalladex.umb_unity_library.growthpush.view.UmbAlertActivity;

/**
 * 通知受信ハンドラーの基本クラス.
 * 受信コールバックの呼び出し、ダイアログ表示、ステータスバー通知を行う.
 */
public class UmbBaseReceiveHandler implements ReceiveHandler {
	private static final String TAG = UmbBaseReceiveHandler.class.getSimpleName();

	private static final String CHANNEL_ID = "umb_notification";
	/**
	 * A fixed id, so each new notification replaces the one already shown instead of adding
	 * another.
	 */
	private static final int NOTIFICATION_ID = 1;

	/**
	 * 受信コールバック.
	 */
	public interface Callback {
		void onReceive(Context context, Intent intent);
	}

	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no callback set, the push is not acted on here.
		if (callback != null) {
			callback.onReceive(context, intent);
		}
	}

	/**
	 * ダイアログを表示.
	 */
	protected void showAlert(Context context, Intent intent) {
		Intent alertIntent = new Intent(context, UmbAlertActivity.class);
		alertIntent.putExtras(intent);
		// Needed because the context may not be an activity, and Android refuses to start an
		// activity from such a context without a new task.
		alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alertIntent);
	}

	/**
	 * ステータスバー通知を表示. タップするとプッシュのextrasを付けてゲームを開く.
	 */
	protected void addNotification(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O, notifications need a channel. Creating it again with the same id on
			// later pushes has no further effect.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}

		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launchIntent.putExtras(intent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so a tap opens the game with the latest push's values.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setSmallIcon(R.drawable.notification_small_icon)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_icon))
				.setContentTitle(title)
				.setContentText(intent.getStringExtra("message"))
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
