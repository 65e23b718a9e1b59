package com.jalladex.umb_unity_library;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;

/*
* UmbDevice
*
* */
public class UmbDevice {
    private static final String TAG = "UmbDevice";


    // --------------------------------
    // インターフェース
    // --------------------------------
    //　ANDROID_IDを取得
    public static String getAndroidId() {
        Context context = UmbApplicationextends.getInstance().getApplicationContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // 指定パスのストレージ空き容量を取得(MB)
    public static long storageAvailableMb_(String rootPath) {
        StatFs statfs = new StatFs(rootPath);

        long blocks_available = 0;
        long byte_block_size = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blocks_available = statfs.getAvailableBlocksLong();
            byte_block_size = statfs.getBlockSizeLong();
        }else{
            blocks_available = statfs.getAvailableBlocks();
            byte_block_size = statfs.getBlockSize();
        }
        return blocks_available * byte_block_size / (1024*1024);
    }
}
