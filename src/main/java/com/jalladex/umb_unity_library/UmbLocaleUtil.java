package com.jalladex.umb_unity_library;

import java.util.Locale;

/*
* UmbLocaleUtil
*
* */
public class UmbLocaleUtil {
    private static final String TAG = "UmbLocaleUtil";

    // --------------------------------------------------------------
    // インターフェース
    // --------------------------------------------------------------
    public static String getCountry(){
        return Locale.getDefault().getCountry();
    }

}
