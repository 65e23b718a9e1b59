/*
 * Hosts the push dialog: onCreate passes only the push message to an UmbAlertFragment, and the
 * fragment's buttons come back through the DialogCallback methods. The positive button starts the
 * app's launcher activity with every extra of the push. Both buttons close this activity.
 */
package com.jalladex.umb_unity_library.growthpush.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.growthpush.view.DialogCallback;

/**
 * プッシュ通知のダイアログを表示するアクティビティ.<br>
 * OKでプッシュのextrasを付けてゲームを開き、キャンセルで閉じる.
 */
public class UmbAlertActivity extends FragmentActivity implements DialogCallback {
	private static final String TAG = UmbAlertActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = new Bundle();
		args.putString("message", getIntent().getStringExtra("message"));
		UmbAlertFragment fragment = new UmbAlertFragment();
		fragment.setArguments(args);
		fragment.show(getSupportFragmentManager(), TAG);
	}

	@Override
	public void onClickPositive(DialogInterface dialog) {
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// Copies all push extras, not just the message, so the game also sees values such as the
		// scene the push named.
		launchIntent.putExtras(getIntent());
		startActivity(launchIntent);
		finish();
	}

	@Override
	public void onClickNegative(DialogInterface dialog) {
		finish();
	}
}
