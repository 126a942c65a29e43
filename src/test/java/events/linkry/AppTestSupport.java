package events.linkry;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import events.linkry.app.App;
import events.linkry.helpers.ActivityTracker;
import events.linkry.helpers.Prefs;
import eventserver.EventServer;
import io.realm.Realm;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server afresh, signs its first user in, and waits for the app's background
 * work; after each test the cache, the visible screens, EventBus and the socket start empty again.
 */
public final class AppTestSupport {

    private static EventServer server;

    private AppTestSupport() {
    }

    public static EventServer signIn(String seedJson) throws Exception {
        if (server != null) server.stop();
        server = EventServer.start(seedJson);
        JsonObject user = server.firstUser();
        Prefs.put("serverUrl", server.url());
        Prefs.put("userId", user.get("_id").getAsString());
        Prefs.put("username", user.get("firstname").getAsString());
        return server;
    }

    /** Calls the stand-in server as the given user, as another device would. */
    public static String http(String method, String path, String userId, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path).header("userId", userId)
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    /** A socket of another user's device, on the app's transport. */
    public static Socket otherDevice() throws Exception {
        IO.Options options = new IO.Options();
        options.transports = new String[]{WebSocket.NAME};
        return IO.socket(server.url(), options);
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
        Field visible = ActivityTracker.class.getDeclaredField("visible");
        visible.setAccessible(true);
        ((Set) visible.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field socket = App.class.getDeclaredField("socket");
        socket.setAccessible(true);
        if (socket.get(null) != null) ((Socket) socket.get(null)).close();
        socket.set(null, null);
    }
}
