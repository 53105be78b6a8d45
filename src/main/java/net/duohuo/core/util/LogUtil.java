/*
 * Debug logging that setLog can switch off as a whole; it is on by default.
 */
package net.duohuo.core.util;

import android.util.Log;

public class LogUtil {

    private static boolean log = true;

    public static void setLog(boolean log) {
        LogUtil.log = log;
    }

    public static void d(String tag, String msg) {
        if (log) {
            Log.d(tag, msg);
        }
    }
}
