/*
 * Builds the push alert dialog inside a hosting activity and forwards its button presses to that
 * activity. onAttach captures the host as a DialogCallback when it is an UmbAlertActivity.
 * onCreateDialog then asks generateAlertDialog for an AlertDialog titled with the app label and
 * carrying the "message" argument, and falls back to the default dialog if the package lookup
 * fails. OK, Cancel and the back key are all routed through the same listener field.
 */
package com.jalladex.umb_unity_library.growthpush.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.growthpush.view.DialogCallback;
import com.jalladex.umb_unity_library.R;

/**
 * カスタムダイアログのフラグメント.<br>
 */
public class UmbAlertFragment extends DialogFragment implements DialogInterface.OnClickListener {
	private static final String TAG = UmbAlertFragment.class.getSimpleName();

	protected DialogCallback listener;

	protected Dialog generateAlertDialog() {
		PackageManager pm = getActivity().getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = pm.getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup yields null, which onCreateDialog treats as the signal to use the
			// superclass dialog instead.
			return null;
		}

		int icon = applicationInfo.icon;
		// The manifest meta-data entry, when present, replaces the application icon; otherwise the
		// app's own icon is used.
		if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("com.growthpush.dialog.icon")) {
			icon = applicationInfo.metaData.getInt("com.growthpush.dialog.icon");
		}
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setIcon(icon)
				.setTitle(pm.getApplicationLabel(applicationInfo))
				.setMessage(getArguments().getString("message"))
				.setPositiveButton(getString(R.string.notification_alert_dialog_ok), this)
				.setNegativeButton(getString(R.string.notification_alert_dialog_cancel), this)
				.create();

		// ダイアログ表示中にバックボタンが押された時の処理
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				// Back is reported as a negative click once, on key up. False is still returned, so the
				// default back handling runs after the callback.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if(listener != null){
						listener.onClickNegative(dialogInterface);
					}
				}
				return false;
			}
		});

		// ダイアログの背景を透明にする
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// ダイアログの外側をタッチしてもキャンセルしない
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if(activity instanceof UmbAlertActivity){
			// Any other host leaves listener null, so button and back presses then reach no
			// callback.
			listener = (DialogCallback) activity;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case Dialog.BUTTON_NEGATIVE:
			if(listener != null){
				listener.onClickNegative(dialog);
			}
			break;
		case Dialog.BUTTON_POSITIVE:
			if(listener != null){
				listener.onClickPositive(dialog);
			}
			break;
		// Only the two buttons set in generateAlertDialog report clicks here; other values are
		// ignored.
		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = generateAlertDialog();
		if(dialog == null){
			// エラーのため、スーパクラスの処理をコールする
			return super.onCreateDialog(savedInstanceState);
		}else{
			return dialog;
		}
	}

}
