// Stand-in for the uk.lgl menu, outside code that can't be had: it only logs that it was started.
package uk.lgl;

import android.content.Context;
import android.util.Log;

public class MainActivity {
    private static final String TAG = "MainActivity";

    public static void Start(Context context) {
        Log.d(TAG, "Start " + context.getPackageName());
    }
}
