/*
 * Keeps a static set of the simple class names of activities between their resume and pause, so
 * any code can ask whether a screen is in front.
 */
package events.linkry.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows which activities are on screen, by simple class name; App registers it for the
 * lifecycle callbacks.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by all tracker instances. Lifecycle callbacks arrive on the main thread, and that
     * thread fills the set.
     */
    private static final Set<String> visible = new HashSet<>();

    public static boolean isActivityVisible(String name) {
        return visible.contains(name);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        visible.add(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Two live instances of one class share a name, so pausing either one drops the name.
        visible.remove(activity.getClass().getSimpleName());
    }

    /**
     * The remaining lifecycle steps leave the set unchanged.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
