/*
 * Tracks the app's activities through lifecycle callbacks, which must be registered with the
 * Application. It counts started activities to report switches between foreground and background.
 * It also keeps the resumed activity, which Net reads when it needs one to show a dialog on.
 */
package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityManager {

    public interface ForeBackCallback {
        void changeToForeground();

        void changeToBackground();
    }

    /**
     * Empty implementations, so that subclasses override only the callbacks they need.
     */
    public static abstract class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        public void onActivityStarted(Activity activity) {}

        public void onActivityResumed(Activity activity) {}

        public void onActivityPaused(Activity activity) {}

        public void onActivityStopped(Activity activity) {}

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * Activities that have started but not yet stopped; 0 means the app is in the background.
     */
    private int started;
    /**
     * Null between a pause and the next resume, so callers must check for null.
     */
    private Activity currentActivity;
    private Class<? extends Activity> indexActivity;
    private ForeBackCallback foreBackCallback;

    private final Application.ActivityLifecycleCallbacks callbacks = new LifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 reports foreground. Moving between activities reports
            // nothing, because the next one starts before the last one stops.
            if (started++ == 0 && foreBackCallback != null) {
                foreBackCallback.changeToForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            currentActivity = null;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the step down to 0 reports background, for example when the last started
            // activity stops.
            if (--started == 0 && foreBackCallback != null) {
                foreBackCallback.changeToBackground();
            }
        }
    };

    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return callbacks;
    }

    public void setForeBackCallback(ForeBackCallback foreBackCallback) {
        this.foreBackCallback = foreBackCallback;
    }

    public void setIndexActivity(Class<? extends Activity> indexActivity) {
        this.indexActivity = indexActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
