/*
 * Adds the logged-in user's token to every Net request, and skips it when the token is empty.
 * UserPreference comes from Ioc, as a singleton unless it is bound otherwise.
 */
package net.duohuo.magappx.common.net;

import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.magappx.main.login.model.UserPreference;

public class RequestInterceptor implements NetInterceptor {

    @Override
    public void addParams(Net<?> net) {
        String token = Ioc.get(UserPreference.class).token;
        if (!TextUtils.isEmpty(token)) {
            net.param("token", token);
        }
    }
}
