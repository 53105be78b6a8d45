/*
 * Logs an uncaught exception with its thread name, then passes it to whichever handler was the
 * default when this object was created.
 */
package net.duohuo.magappx;

import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", thread.getName(), e);
        if (before != null) {
            before.uncaughtException(thread, e);
        }
    }
}
