/*
 * Builds a link to a named page from UrlScheme's table, adds query parameters, then opens it, in
 * the order userHome, then userId, then go.
 */
package net.duohuo.core.build;

import android.content.Context;
import android.net.Uri;

import net.duohuo.magappx.UrlScheme;

public class UrlSchemeProxy {

    private final Context context;
    private final Uri.Builder builder;

    private UrlSchemeProxy(Context context, String page) {
        this.context = context;
        // UrlScheme.initJson must have run first, because getUrl reads the table that it loads.
        builder = Uri.parse(UrlScheme.getUrl(page)).buildUpon();
    }

    public static UrlSchemeProxy userHome(Context context) {
        return new UrlSchemeProxy(context, "userHome");
    }

    public UrlSchemeProxy userId(String userId) {
        builder.appendQueryParameter("user_id", userId);
        return this;
    }

    public void go() {
        UrlScheme.toUrl(context, builder.toString());
    }
}
