/*
 * Login gate: signed in means a non-empty token in UserPreference; afterLogin then runs the
 * callback, and otherwise opens the login page.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.login.model.UserPreference;

public class UserApi {

    public static boolean checkLogin() {
        return !TextUtils.isEmpty(Ioc.get(UserPreference.class).token);
    }

    public static void afterLogin(Activity activity, Runnable callback) {
        // The callback is dropped here, not kept for after login.
        if (!checkLogin()) {
            UrlScheme.toUrl(activity, "https://app.example/mag/user/v1/User/login");
        } else if (callback != null) {
            callback.run();
        }
    }
}
