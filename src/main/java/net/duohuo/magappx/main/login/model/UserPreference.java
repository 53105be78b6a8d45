/*
 * Holds the session token from the private user preferences, null until load() runs; each load()
 * rereads it.
 */
package net.duohuo.magappx.main.login.model;

import android.content.Context;

import net.duohuo.core.ioc.Ioc;

public class UserPreference {

    public String token;

    public void load() {
        token = Ioc.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null);
    }
}
