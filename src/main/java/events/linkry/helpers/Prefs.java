package events.linkry.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the signed-in user, fetch timestamps, counters and plain settings.
 */
public final class Prefs {

    /**
     * A stamped fetch is due again after this long.
     */
    static final long REFRESH_INTERVAL = 5 * 60 * 1000L;

    private Prefs() {
    }

    private static SharedPreferences preferences() {
        return AppUtils.getContext().getSharedPreferences("linkry", Context.MODE_PRIVATE);
    }

    /**
     * The signed-in user's id, set at sign-in under "userId".
     */
    public static String getCurrentUserId() {
        return getString("userId");
    }

    /**
     * Due when the stamp under key is missing or older than REFRESH_INTERVAL.
     */
    public static boolean isRefreshDue(String key) {
        return System.currentTimeMillis() - preferences().getLong(key, 0L) > REFRESH_INTERVAL;
    }

    public static void putTimestamp(String key, long timestamp) {
        preferences().edit().putLong(key, timestamp).apply();
    }

    /**
     * "" when nothing is stored under key.
     */
    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
