/*
 * Tracks whether any of the app's activities is visible by counting activity starts against stops
 * in one static counter. Once registered as activity lifecycle callbacks, any code can call
 * isApplicationInForeground() without holding an activity.
 */
package com.jalladex.umb_unity_library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/*
* UmbLifecycleHandler
* アプリがフォアグラウンドにあるかを管理
*
* */
public class UmbLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "UmbLifecycleHandler";

    // 開始中のActivity数
    private static int m_startedCount = 0;

    // --------------------------------
    // インターフェース
    // --------------------------------
    public static boolean isApplicationInForeground() {
        // Above zero means at least one activity is between onStart and onStop. A switch between
        // two activities stays positive, because the new one starts (1→2) before the old one stops
        // (2→1).
        return m_startedCount > 0;
    }

    // --------------------------------
    // overrides
    // --------------------------------
    @Override
    public void onActivityStarted(Activity activity) {
        // Only start and stop are counted, not resume and pause, so a partly covered activity
        // still counts as in front.
        ++m_startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --m_startedCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
