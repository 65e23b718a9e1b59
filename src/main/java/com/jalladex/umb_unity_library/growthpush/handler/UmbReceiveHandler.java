/*
 * Handles an incoming push broadcast: after the base handler's own processing, it shows a dialog
 * and a status-bar notification only while the app is not in the foreground, unless the numeric
 * "kind" extra names a notification setting that is switched off.
 */
package com.jalladex.umb_unity_library.growthpush.handler;

import android.content.Context;
import android.content.Intent;

import com.jalladex.umb_unity_library.UmbLifecycleHandler;
import com.jalladex.umb_unity_library.UmbUserConfig;

/**
 * 通知受信ハンドラー.
 * ダイアログやステータスバー通知を行う.
 */
public class UmbReceiveHandler extends UmbBaseReceiveHandler {
	private static final String TAG = UmbReceiveHandler.class.getSimpleName();

	/**
	 * コンストラクター.
	 */
	public UmbReceiveHandler() {
		super();
	}

	/**
	 * コンストラクター.<br>
	 * @param callback 受信コールバック.
	 */
	public UmbReceiveHandler(Callback callback) {
		this();
		setCallback(callback);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		if (!UmbLifecycleHandler.isApplicationInForeground()) {
			// アプリがバックグラウンドにある場合の処理

			// 通知の設定状態をチェック
			if (intent != null) {
				String kindString = intent.getStringExtra("kind");
				if (kindString != null) {
					// A missing or unparsable kind leaves -1, so for example "abc" skips the
					// setting check and the alert is still shown.
					int kind = -1;
					try {
						kind = Integer.parseInt(kindString);
					} catch (NumberFormatException e) {
						// 何もしない
					}

					if (kind >= 0) {
						if (!UmbUserConfig.getConfigNotification(kind)) {
							// 通知しないように設定されていた場合はここで終了
							return;
						}
					}
				}
			}

			// ダイアログを表示
			showAlert(context, intent);

			// ステータスバー通知を表示
			addNotification(context, intent);
		}
	}
}
