package com.jalladex.umb_unity_library;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* UmbUserConfig
* ユーザ設定等
*
* */
public class UmbUserConfig {
    private static final String TAG = "UmbUserConfig";

    private static final String FILE_NAME = "umb_user_config.txt";

    private static UmbUserConfig mInstance = null;
    private ConfigNotification m_configNotification;


    // セーブ
    public static int save(){
        if(mInstance == null){ return -1; }

        // まずJsonオブジェクトの生成
        String jstr = "";
        try {
            JSONObject root = new JSONObject();
            JSONObject rConfig = new JSONObject();
            JSONArray rEnableReceive = new JSONArray();

            int cnt = ConfigNotification.NotificationKind.MAX.ordinal();
            for(int i = 0; i < cnt; ++i){
                rEnableReceive.put(mInstance.m_configNotification.m_enableReceive[i]);
            }

            rConfig.put("enableReceive", rEnableReceive);
            root.put("configNotification", rConfig);

            // 文字列化
            jstr = root.toString();
        }catch(JSONException e){
            return -1;
        }

        // ファイル保存
        try{
            Context c = UmbApplicationextends.getInstance();
            FileOutputStream outputStream = c.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            OutputStreamWriter OSWriter = new OutputStreamWriter(outputStream, "UTF-8");
            BufferedWriter bWriter = new BufferedWriter(OSWriter);

            bWriter.write(jstr);
            bWriter.close();
        }catch(IOException e){
            return -1;
        }

        return 0;
    }

    // ロード
    public static int load(){
        if(mInstance == null){ return -1; }
        // ロード
        String jstr = "";
        String rLine = null;

        try{
            Context c = UmbApplicationextends.getInstance();
            FileInputStream FInputStream = c.openFileInput(FILE_NAME);
            InputStreamReader ISReader = new InputStreamReader(FInputStream, "UTF-8");
            BufferedReader bReader = new BufferedReader(ISReader);

            while((rLine = bReader.readLine()) != null){
                jstr += rLine;
            }

            bReader.close();
        }catch(IOException e){
            return -1;
        }

        // json解析
        try {
            JSONObject root = new JSONObject(jstr);
            JSONObject rConfig = root.getJSONObject("configNotification");
            JSONArray rEnableReceive = rConfig.getJSONArray("enableReceive");

            int cnt = rEnableReceive.length();
            boolean[] tmp = new boolean[cnt];
            for(int i = 0; i < cnt; ++i){
                tmp[i] = rEnableReceive.getBoolean(i);
            }

            mInstance.m_configNotification = new ConfigNotification(tmp);
        }catch(JSONException e){
            return -1;
        }

        return 0;
    }

    // ------------------------------------------
    // インターフェース
    // ------------------------------------------
    public static void CreateInstance(){
        if( mInstance == null ){
            mInstance = new UmbUserConfig();
            mInstance.m_configNotification = new ConfigNotification();   // 各種初期化
        }
    }

    public static boolean getConfigNotification(int num){
        return (mInstance == null || num < 0 || num >= ConfigNotification.NotificationKind.MAX.ordinal()) ? false : mInstance.m_configNotification.m_enableReceive[num];
    }

    public static void setConfigNotification(int num, boolean b){
        if( mInstance == null || num < 0 || num >= ConfigNotification.NotificationKind.MAX.ordinal() ){ return; }
        mInstance.m_configNotification.m_enableReceive[num] = b;
    }
}
