// Stand-in for FastLib's LoggerManager: info lines to logcat.
package com.aries.library.fast.manager;

import android.util.Log;

public class LoggerManager {
    public static void i(String msg) {
        Log.i("FastLib", msg);
    }
}
