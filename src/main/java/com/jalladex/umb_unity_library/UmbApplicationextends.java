package com.jalladex.umb_unity_library;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.growthpush.GrowthPush;
import com.growthpush.model.Environment;
import com.jalladex.umb_unity_library.growthpush.handler.UmbReceiveHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/*
* UmbApplicationextends
*
* */
public class UmbApplicationextends extends Application {
    private static final String TAG = "UmbApplicationextends";

    private static UmbApplicationextends m_instance = null;
    private final static String GROWTH_PUSH_DEVELOPMENT_META_KEY = "com.jalladex.umb_unity_library.growth_push_development";

    private final PrintStream emptyStream = new PrintStream(new OutputStream() {
        public void write(int b) throws IOException {
        }
    });

    // --------------------------------
    // インターフェース
    // --------------------------------
    public static UmbApplicationextends getInstance() {
        return m_instance;
    }

    // --------------------------------
    // 処理
    // --------------------------------
    private void resetStreams(PrintStream writer_out, PrintStream writer_err){
        System.setOut(writer_out);
        System.setErr(writer_err);
    }

    private void setReceiveHandler() {
        GrowthPush.getInstance().setReceiveHandler(new UmbReceiveHandler());
    }

    // --------------------------------
    // overrides
    // --------------------------------
    @Override
    public void onCreate() {
        super.onCreate();
        m_instance = this;

        // 保存
        PrintStream super_out = System.out;
        PrintStream super_err = System.err;

        // 出力停止
        System.setOut(emptyStream);
        System.setErr(emptyStream);

        // とりあえずもとに戻す
        resetStreams(super_out,super_err);


        // 各種設定ロード
        UmbUserConfig.CreateInstance();
        UmbUserConfig.load();

        // Growth Push
        boolean developMode = false;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            developMode = appInfo.metaData.getBoolean(GROWTH_PUSH_DEVELOPMENT_META_KEY);
        } catch (PackageManager.NameNotFoundException e) {
        }

        GrowthPush.getInstance().initialize(
            this.getApplicationContext(),
            "YOUR_GROWTHPUSH_APPLICATION_ID",
            "YOUR_GROWTHPUSH_CREDENTIAL_ID",
            developMode ? Environment.development : Environment.production
            );
        GrowthPush.getInstance().requestRegistrationId( "YOUR_GCM_SENDER_ID" );

        setReceiveHandler();

        GrowthPush.getInstance().setTag("Development", developMode ? "true" : "false");
        GrowthPush.getInstance().trackEvent("Launch");

        // LifeCycleハンドラ
        registerActivityLifecycleCallbacks( new UmbLifecycleHandler() );
    }
}
