package com.jalladex.umb_unity_library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*
* UmbBackgroundColor
*
* */
public class UmbBackgroundColor {
    private static final String TAG = "UmbBackgroundColor";

    private static String API_KEY = "";

    private static boolean mBusy = false;
    private static int mErrCode = 0;
    private static int mErrCodeUnknown = 0;
    private static String mJwsResult = "";
    private static boolean mBasicIntegrity = false;

    // --------------------------------------------------------------
    // インターフェース
    // --------------------------------------------------------------
    // サーバーとの通信中か？
    public static boolean getBusy() {return mBusy; }

    // エラーの種類を返す
    public static int getTexError(){
        return mErrCodeUnknown != 0 ? 999 : mErrCode;
    }

    // 取得したJWS文字列を返す
    public static String getEnabledStr(){ return mJwsResult; }

    // Basic Integrityが有効か？
    public static boolean getEnabled(){return mBasicIntegrity;}

    // SafetyNetの端末認証を要求する
    public static void setTex(final String nonce){

        Context context = UmbApplicationextends.getInstance().getApplicationContext();

        // 変数初期化
        mBusy = true;
        mErrCode = 0;
        mErrCodeUnknown = 0;
        mJwsResult = "";
        mBasicIntegrity = false;

        byte[] bytes = new byte[16];
        try {
            bytes = nonce.getBytes("UTF-8");
        }catch (UnsupportedEncodingException e){
        }

        SafetyNet.getClient(context).attest(bytes, API_KEY)
            .addOnSuccessListener(new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
                @Override
                public void onSuccess(SafetyNetApi.AttestationResponse response) {
                    // Indicates communication with the service was successful.
                    // Use response.getJwsResult() to get the result data.
                    mJwsResult = response.getJwsResult();
                    final String[] jwtParts = mJwsResult.split(Pattern.quote("."));
                    if (jwtParts.length == 3) {
                        // JWS message format: header.payload.signature
                        String decodedPayload = new String(Base64.decode(jwtParts[1].getBytes(),
                            Base64.DEFAULT));
                        try {
                            mBasicIntegrity = new JSONObject(decodedPayload).getBoolean("basicIntegrity");
                        } catch (JSONException e) {
                            // can't check basic integrity
                        }
                    }

                    mBusy = false;
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // An error occurred while communicating with the service.
                    mBusy = false;

                    if (e instanceof ApiException) {
                        // An error with the Google Play Services API contains some
                        // additional details.
                        mErrCode = ((ApiException) e).getStatusCode();
                    } else {
                        // A different, unknown type of error occurred.
                        mErrCodeUnknown = 1;
                    }
                }
            });
    }
}
