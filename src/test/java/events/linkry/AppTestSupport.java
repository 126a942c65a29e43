package events.linkry;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import events.linkry.helpers.Prefs;
import eventserver.EventServer;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server once per sandbox, signs its first user in, and waits for the
 * app's background work; after each test the cache and EventBus start empty again.
 */
public final class AppTestSupport {

    private static EventServer server;

    private AppTestSupport() {
    }

    public static EventServer signIn(String seedJson) throws Exception {
        if (server == null || seedJson != null) {
            if (server != null) server.stop();
            server = EventServer.start(seedJson);
        }
        JsonObject user = server.firstUser();
        Prefs.put("serverUrl", server.url());
        Prefs.put("userId", user.get("_id").getAsString());
        Prefs.put("username", user.get("firstname").getAsString());
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("rawtypes")
    public static void reset() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field tables = Realm.class.getDeclaredField("TABLES");
        tables.setAccessible(true);
        ((Map) tables.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
