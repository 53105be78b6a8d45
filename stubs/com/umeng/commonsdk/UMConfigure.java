// Stand-in for the analytics SDK, which no registry serves: it only logs that it was started.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void init(Context context, String appKey) {
        Log.i("UMConfigure", "analytics stand-in started for " + appKey);
    }
}
