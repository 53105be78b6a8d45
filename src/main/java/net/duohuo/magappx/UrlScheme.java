/*
 * Maps page names to links from assets/scheme.json, and opens links with ACTION_VIEW intents.
 * initJson must run before getUrl, which otherwise fails on a null table.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

public class UrlScheme {

    private static JSONObject schemes;

    public static void initJson() {
        schemes = SafeJsonUtil.parseBean(IUtil.readAsset(Ioc.getApplicationContext(), "scheme.json"), JSONObject.class);
    }

    public static String getUrl(String page) {
        // An unknown page gives null.
        return schemes.getString(page);
    }

    public static void toUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app can handle the link, this throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
