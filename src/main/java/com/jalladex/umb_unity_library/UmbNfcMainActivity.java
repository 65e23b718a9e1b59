/*
 * Adds NFC tag reading to UmbMainActivity. While the activity is resumed, it claims discoveries of
 * tags that support both NFC-A and MIFARE Ultralight. For each such tag it logs the UID and the
 * raw contents of pages 4 through 15. onCreate stores the instance in a static field that
 * getInstance returns.
 */
package com.jalladex.umb_unity_library;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

public class UmbNfcMainActivity extends UmbMainActivity {

	private static final String TAG = "UmbNfcMainActivity";

	// singleton instance
	private static UmbNfcMainActivity m_instance = null;

	private NfcAdapter mNfcAdapter;


	/**
	 * Formats bytes as bracketed, comma-separated two-digit uppercase hex, e.g. {4, -95} gives
	 * "[04, A1]"; an empty array gives "[]".
	 */
	private static String bytesToHexString(byte[] bytes) {
		String hexstr = "[";
		for(int i=0; i<bytes.length; i++){
			hexstr += String.format("%02X", bytes[i] & 0xff);
			if ( i < bytes.length-1 ) {
				hexstr += ", ";
			}
		}
		hexstr += "]";
		return hexstr;
	}

	//---------------------------------------------------------------------------
	// life cycle
	//---------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {

		Log.d(TAG,"### NFC onCreate");

    	super.onCreate(savedInstanceState);

		m_instance = this;

		// Check for available NFC Adapter
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

	@Override
	protected void onResume() {
		Log.d(TAG,"### NFC onResume");
		super.onResume();
		// devices without NFC have no adapter
		if (mNfcAdapter != null) {
			// SINGLE_TOP makes the tag intent reach onNewIntent on this running instance instead
			// of starting a new activity.
			Intent intent = new Intent(this, getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// One inner array means a tag is dispatched only if it supports every listed
			// technology.
			String[][] techListsArray = { { NfcA.class.getName(), MifareUltralight.class.getName() } };
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
			mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, techListsArray);
		}
	}

	@Override
	protected void onPause()
	{
		Log.d(TAG, "### NFC onPause");

		super.onPause();
		if (mNfcAdapter != null) {
			mNfcAdapter.disableForegroundDispatch(this);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(TAG, "### NFC onNewIntent");
		super.onNewIntent(intent);
		String action = intent.getAction();
		Log.d(TAG, "### action : " + action);

		// Only tech-discovered intents are handled, matching the tech list registered in onResume.
		if ( NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) ) {

			// Get the tag that was found
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if ( tag != null ) {
				Log.d(TAG, "### tag description " + tag.toString() );

				// uid
				byte[] tagId = tag.getId();
				if ( tagId != null ) {
					Log.d(TAG, "### NFC UID " + bytesToHexString(tagId) );
				}

				MifareUltralight mifareUlTag = MifareUltralight.get(tag);
				if (mifareUlTag != null) {
					// read
					byte[] payload1 = new byte[0];
					byte[] payload2 = new byte[0];
					byte[] payload3 = new byte[0];
					try {
						mifareUlTag.connect();
						// Each readPages call returns four 4-byte pages, so start pages 4, 8 and
						// 12 cover pages 4 to 15 without gaps.
						payload1 = mifareUlTag.readPages(4);
						payload2 = mifareUlTag.readPages(8);
						payload3 = mifareUlTag.readPages(12);
					} catch (Exception e) { }
					finally{
						// Closing in finally releases the tag connection whether or not the reads
						// succeeded.
						if (mifareUlTag != null) {try{mifareUlTag.close();   }catch (IOException e) {}}
					}
					Log.d(TAG, "### NFC read");
					Log.d(TAG, bytesToHexString(payload1) + " " + new String(payload1, Charset.forName("US-ASCII")) );
					Log.d(TAG, bytesToHexString(payload2) + " " + new String(payload2, Charset.forName("US-ASCII")) );
					Log.d(TAG, bytesToHexString(payload3) + " " + new String(payload3, Charset.forName("US-ASCII")) );
				}
			}
		}
	}


	/**
	 * Returns null until onCreate has run.
	 */
	public static UmbNfcMainActivity getInstance() {
		return m_instance;
	}
}
