/*
 * Gives access to the private preferences file named app; the field stays null until load() runs.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

public class AppPreference {

    public SharedPreferences preferences;

    public void load() {
        preferences = Ioc.getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }
}
