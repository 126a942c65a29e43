package events.linkry.helpers;

import android.content.Context;
import android.os.Build;

import events.linkry.app.App;
import events.linkry.irx.R;
import io.realm.Realm;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small app-wide helpers: the context, the realm, the server's address and value formatting.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static Context getContext() {
        return App.getInstance();
    }

    /**
     * A new instance on each call; the caller closes it.
     */
    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * The event server's base URL, ending in "/": the "serverUrl" preference, else the
     * server_url string.
     */
    public static String getServerUrl() {
        String url = Prefs.getString("serverUrl");
        return !url.isEmpty() ? url : getContext().getString(R.string.server_url);
    }

    public static String getAvatarUrl(String userId) {
        return getServerUrl() + "users/" + userId + "/avatar";
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /**
     * At most one decimal: 25.0 gives "25", 33.333 gives "33.3".
     */
    public static String formatPercentage(Double percentage) {
        return new DecimalFormat("0.#").format(percentage);
    }

    /**
     * The current time in the server's format, as in the "created" fields.
     */
    public static String now() {
        SimpleDateFormat format = new SimpleDateFormat(IdGenerator.DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
