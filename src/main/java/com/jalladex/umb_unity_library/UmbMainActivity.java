package com.jalladex.umb_unity_library;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.unity3d.player.UnityPlayerActivity;

import uk.lgl.MainActivity;

// -----------------------------------------------------------------------------------
//
// UmbMainActivity
//
// -----------------------------------------------------------------------------------
public class UmbMainActivity extends UnityPlayerActivity
{
	private static final String TAG = "UmbMainActivity";

	private static final int REQUEST_GOOGLE_PLAY_SERVICES = 5000;

	static private UmbMainActivity m_instance = null;

	// --------------------------------
	// 処理
	// --------------------------------
	// GooglePlayService使用不可の場合にダイアログを表示してアプリを閉じる
	static private void checkGooglePlayServices(){
		Context context = UmbApplicationextends.getInstance().getApplicationContext();

		GoogleApiAvailability api = GoogleApiAvailability.getInstance();

		int status_code = api.isGooglePlayServicesAvailable(context);
		if( status_code != ConnectionResult.SUCCESS ) {
		// エラーダイアログを表示してアプリを落とす
			Activity activity = getInstance();
			api.showErrorDialogFragment(activity, status_code, REQUEST_GOOGLE_PLAY_SERVICES,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						activity.finish();
					}
				});
		}
	}


	// --------------------------------
	// インターフェース
	// --------------------------------
	static public UmbMainActivity getInstance(){
		return m_instance;
	}


	// --------------------------------
	// override
	// --------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState){
		MainActivity.Start(this);

		super.onCreate(savedInstanceState);

		m_instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();

		checkGooglePlayServices();
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);

		if(intent.getStringExtra("scene") != null){
			// プッシュ通知から入った場合
		}
	}
}
