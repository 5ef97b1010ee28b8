// Stand-in for the xh channel core (the program that loads this plug-in): its log.
package com.xh.libcommon.tools;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "xh";

    public static void openLog(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
