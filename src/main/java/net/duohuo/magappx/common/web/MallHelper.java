/*
 * Each call returns a new anonymous LifecycleCallbacks subclass that overrides nothing, so two
 * registrations add two separate objects.
 */
package net.duohuo.magappx.common.web;

import android.app.Application;

import net.duohuo.core.ioc.ActivityManager;

public class MallHelper {

    // The mall's SDK is not part of this build, so its callbacks follow nothing.
    public static Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return new ActivityManager.LifecycleCallbacks() {
        };
    }
}
