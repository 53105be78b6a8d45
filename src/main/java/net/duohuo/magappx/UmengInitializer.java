/*
 * Initializes the Umeng SDK with the app's code, taken from string resources.
 */
package net.duohuo.magappx;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import net.duohuo.magapp.R;

public class UmengInitializer {

    public static void init(Context context) {
        UMConfigure.init(context, context.getString(R.string.app_code));
    }
}
