/*
 * Logs chat messages under one tag through LogUtil, so setLog silences them too.
 */
package net.duohuo.magapp.chat.util;

import net.duohuo.core.util.LogUtil;

public class MsgLog {

    public static void log(String msg) {
        LogUtil.d("MsgLog", msg);
    }
}
