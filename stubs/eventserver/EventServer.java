/*
 * Stand-in for the event server, which can't be had here: a small working replacement on this
 * machine, in memory, seeded from a JSON data file (seed.json beside this file is the sample).
 * It answers the REST endpoints that the app's models call and, on the same port, the socket.io
 * events that App, EventActivity and the chat use (served by netty-socketio): it stores posts,
 * counts likes and votes, filters the feed by type and "created", deletes, pushes feed changes
 * and a new post's notification to the other devices, and relays chat messages to the recipient's
 * socket and receipts back to the sender.
 */
package eventserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * All stored data lives in the one parsed seed object plus the uploads map. Socket listeners and
 * REST requests run on netty threads, so the lock on this instance (taken by answer, updateEvent
 * and the message listener) is what keeps their changes to that data from interleaving.
 */
public final class EventServer {

    private final SocketIOServer sockets;
    private final int port;
    private final JsonObject data;
    /**
     * Uploaded file bytes, keyed by the generated file name (24 id characters plus ".png"). POST
     * upload fills it and GET uploads serves from it, both inside the synchronized answer method.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Every socket event received, as "event payload", for whoever wants to see what arrived. */
    public final List<String> received = new ArrayList<>();

    /**
     * Listeners are registered here, before start() is called on the socket server, so no event
     * can arrive without a handler.
     */
    private EventServer(JsonObject data, int port) {
        this.data = data;
        this.port = port;
        Configuration config = new Configuration();
        // Binds to loopback only, so only this machine can reach the server.
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // Caps each aggregated HTTP body, uploads included, at 16 MiB (16 * 1024 * 1024 = 16777216
        // bytes).
        config.setMaxHttpContentLength(16 * 1024 * 1024);
        sockets = new SocketIOServer(config);
        // The default socket.io pipeline is kept as is, and the REST handler is spliced into it.
        // That lets REST calls and socket.io share one port.
        sockets.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                // Placed ahead of socket.io's authorize handler, so every HTTP request reaches
                // RestHandler first. It answers the REST ones itself and passes only socket.io
                // traffic on.
                pipeline.addBefore(AUTHORIZE_HANDLER, "rest", new RestHandler());
            }
        });
        // The payload must carry "userId". The socket joins a room named after that id, and those
        // rooms are how chat messages, receipts and the new-post notification find or skip a
        // user's devices.
        sockets.addEventListener("device", Object.class, (client, payload, ack) -> {
            client.joinRoom(new Gson().toJsonTree(payload).getAsJsonObject().get("userId").getAsString());
            record(client, "device", payload);
        });
        // The stored message gets its _id and created from the server. It is then pushed as
        // "newMessage" to every socket in the recipient's room; the sender gets nothing back here.
        sockets.addEventListener("message", Object.class, (client, payload, ack) -> {
            JsonObject message = record(client, "message", payload);
            // Uses the same monitor as answer, so adding to "messages" cannot interleave with REST
            // requests that change the data.
            synchronized (this) {
                message.addProperty("_id", newId());
                message.addProperty("created", now());
                array("messages").add(message);
            }
            sockets.getRoomOperations(message.get("recipient").getAsString()).sendEvent("newMessage", toMap(message));
        });
        // Registers one identical handler per receipt name. Each lambda captures its own loop
        // value, so a "read" event is forwarded as "read" to the room of the payload's
        // messageSender.
        for (String receipt : new String[]{"delivered", "read"}) {
            sockets.addEventListener(receipt, Object.class, (client, payload, ack) -> {
                JsonObject json = record(client, receipt, payload);
                sockets.getRoomOperations(json.get("messageSender").getAsString()).sendEvent(receipt, toMap(json));
            });
        }
    }

    /** Starts on a free port of this machine with the data file's contents, or seed.json's. */
    public static EventServer start(String seedJson) throws IOException {
        // A null argument means "use the bundled sample": seed.json is loaded from the classpath
        // and decoded as UTF-8.
        if (seedJson == null) {
            try (InputStream in = EventServer.class.getResourceAsStream("/eventserver/seed.json")) {
                seedJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        int port;
        // Opening port 0 makes the OS pick a free port. The probe socket is closed before the
        // socket.io server binds that same number.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // The seed text must parse to a JSON object; its top-level arrays and "event" object
        // become the live data.
        EventServer server = new EventServer(JsonParser.parseString(seedJson).getAsJsonObject(), port);
        server.sockets.start();
        return server;
    }

    public void stop() {
        sockets.stop();
    }

    /**
     * Ends with a slash, so paths such as "uploads/<name>" can be appended directly, as POST
     * upload does.
     */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The signed-in user of the data file: its first user. */
    public JsonObject firstUser() {
        // Throws if the data has no users.
        return array("users").get(0).getAsJsonObject();
    }

    /** Changes the event as its organizer would, and tells every socket. */
    public void updateEvent(String eventId, JsonObject changes) {
        // Each top-level field of changes replaces or adds the same field on the single stored
        // "event". The eventId argument is used only in the broadcast below.
        synchronized (this) {
            for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                data.getAsJsonObject("event").add(change.getKey(), change.getValue());
            }
        }
        // Only the id is broadcast, not the changes. A client must fetch the event again over REST
        // to see them.
        sockets.getBroadcastOperations().sendEvent("eventUpdate", eventId);
    }

    /**
     * Converts the socket payload to a JSON object, so a non-object payload throws here. The
     * received list has its own lock because listeners may run on different netty threads.
     */
    private JsonObject record(SocketIOClient client, String event, Object payload) {
        JsonObject json = new Gson().toJsonTree(payload).getAsJsonObject();
        synchronized (received) {
            received.add(event + " " + json);
        }
        return json;
    }

    /**
     * Gson turns JSON numbers into Double when reading into a plain Map, so numeric fields reach
     * socket clients in that form.
     */
    private static Map<?, ?> toMap(JsonObject json) {
        return new Gson().fromJson(json, Map.class);
    }

    /**
     * A missing top-level array is created and stored in the data, so later reads and adds see the
     * same array.
     */
    private JsonArray array(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /**
     * Linear scan that returns the first row whose "_id" equals id, or null. The id must not be
     * null; answer passes "" when the path has none.
     */
    private static JsonObject find(JsonArray rows, String id) {
        for (JsonElement row : rows) {
            if (id.equals(string(row.getAsJsonObject(), "_id"))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Gives null both for a missing field and for a JSON null, so callers can test one case.
     */
    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * A missing field counts as false.
     */
    private static boolean flag(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    /**
     * True only if the named array exists and holds the value as a JSON string.
     */
    private static boolean contains(JsonObject object, String name, String value) {
        return object.has(name) && object.getAsJsonArray(name).contains(new JsonPrimitive(value));
    }

    private static String newId() {
        // A UUID without its four dashes is 32 hex digits; the first 24 are kept.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    private static String now() {
        // UTC with zero-padded fields and a literal Z gives fixed-width strings that sort
        // lexically in time order. The feed's "created" filter depends on that string comparison.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Wraps a boolean as {"success": true|false}, the body most write routes return.
     */
    private static JsonObject success(boolean success) {
        JsonObject response = new JsonObject();
        response.addProperty("success", success);
        return response;
    }

    /** A post as the user sees it: with their like and their vote, and the likes counted. */
    private static JsonObject forUser(JsonObject post, String userId) {
        // Works on a deep copy, so the per-user fields added below never get written into the
        // stored post. Example: liked_by ["u1","u2"] asked for by u2 gives likes 2 and
        // liked_by_user true.
        JsonObject copy = post.deepCopy();
        copy.addProperty("liked_by_user", contains(post, "liked_by", userId));
        copy.addProperty("likes", post.has("liked_by") ? post.getAsJsonArray("liked_by").size() : 0);
        // Each choice is marked is_selected when this user is in that choice's own voted_by list.
        if (copy.has("choices")) {
            for (JsonElement choice : copy.getAsJsonArray("choices")) {
                choice.getAsJsonObject().addProperty("is_selected", contains(choice.getAsJsonObject(), "voted_by", userId));
            }
        }
        return copy;
    }

    /**
     * Creates the array on first use. It does not check for duplicates; callers guard against
     * them.
     */
    private static void addTo(JsonObject object, String name, String value) {
        if (!object.has(name)) object.add(name, new JsonArray());
        object.getAsJsonArray(name).add(value);
    }

    /**
     * Sent to every connected socket, the author's included.
     */
    private void pushFeed(String eventId, String action) {
        JsonObject push = new JsonObject();
        push.addProperty("eventId", eventId);
        push.addProperty("action", action);
        sockets.getBroadcastOperations().sendEvent("feedPush", toMap(push));
    }

    /**
     * A null or unknown type means "all". "attendees" means any post whose publisher type is not
     * "organizer", so posts with no publisher count too. "images" needs a non-empty picture_url.
     */
    private static boolean matchesType(JsonObject post, String type) {
        JsonObject publisher = post.has("publisher") ? post.getAsJsonObject("publisher") : new JsonObject();
        String picture = string(post, "picture_url");
        switch (type == null ? "all" : type) {
            case "attendees":
                return !"organizer".equals(string(publisher, "type"));
            case "organizer":
                return "organizer".equals(string(publisher, "type"));
            case "images":
                return picture != null && !picture.isEmpty();
            case "polls":
                return flag(post, "is_poll");
            case "videos":
                return flag(post, "hasVideo");
            default:
                return true;
        }
    }

    /** Answers one REST request: the status and the body, JSON unless it is bytes or a page. */
    synchronized Object[] answer(String method, String path, Map<String, List<String>> query, String userId, FullHttpRequest request) {
        // Leading and trailing slashes are stripped before splitting. Example: "/posts/abc/like/"
        // gives ["posts","abc","like"], so id is "abc" and route is "POST posts/like". "/users"
        // gives id "" and route "GET users". Any segment after the third is ignored.
        String[] parts = path.replaceAll("^/|/$", "").split("/");
        String id = parts.length > 1 ? parts[1] : "";
        String route = method + " " + parts[0] + (parts.length > 2 ? "/" + parts[2] : "");
        // The body is read once as UTF-8 text. The upload route instead decodes the multipart
        // request itself.
        String body = request.content().toString(StandardCharsets.UTF_8);
        // Looked up in advance for every route under "posts" or "meetings"; null when the id is
        // unknown.
        JsonObject post = "posts".equals(parts[0]) ? find(array("posts"), id) : null;
        JsonObject meeting = "meetings".equals(parts[0]) ? find(array("meetings"), id) : null;
        // Shared result array for the routes that return a list.
        JsonArray found = new JsonArray();
        switch (route) {
            case "GET users":
                // An unknown id still gives 200, with the JSON body null.
                return new Object[]{200, find(array("users"), id)};
            case "GET attendees":
                JsonObject attendee = find(array("attendees"), id);
                // Attendee records take precedence over user records with the same id.
                return new Object[]{200, attendee != null ? attendee : find(array("users"), id)};
            case "GET users/meetings":
                for (JsonElement row : array("meetings")) {
                    // Lists the meetings whose userId matches the path id.
                    if (id.equals(string(row.getAsJsonObject(), "userId"))) found.add(row);
                }
                return new Object[]{200, found};
            case "GET meetings":
                return new Object[]{200, meeting};
            case "PUT meetings":
                if (meeting == null) return new Object[]{200, success(false)};
                for (String field : new String[]{"subject", "when", "where"}) {
                    // Only these three fields are taken from the body. A field the body lacks
                    // becomes JSON null, because Gson's JsonObject.add stores null as JsonNull.
                    meeting.add(field, JsonParser.parseString(body).getAsJsonObject().get(field));
                }
                return new Object[]{200, success(true)};
            case "DELETE meetings":
                // JsonArray.remove uses equals and removes the first equal element; success is
                // false if nothing was removed.
                return new Object[]{200, success(meeting != null && array("meetings").remove(meeting))};
            case "GET events":
                // Only one event exists. The path id must equal its _id, otherwise the response is
                // 404.
                boolean known = id.equals(string(data.getAsJsonObject("event"), "_id"));
                return new Object[]{known ? 200 : 404, known ? data.getAsJsonObject("event") : null};
            case "GET events/survey":
                // True when any survey poll of this session is still unvoted by the caller. One
                // such poll among many voted ones is enough.
                boolean pending = false;
                for (JsonElement row : array("posts")) {
                    JsonObject candidate = row.getAsJsonObject();
                    pending |= id.equals(string(candidate, "sessionId")) && flag(candidate, "is_poll")
                            && "survey".equals(string(candidate, "poll_type")) && !contains(candidate, "voted_by", userId);
                }
                return new Object[]{200, pending};
            case "GET events/feed":
                // Only the first value of each query parameter is used. A created value keeps only
                // posts whose timestamp string sorts strictly after it, so passing the newest
                // post's time returns only later ones.
                String created = query.containsKey("created") ? query.get("created").get(0) : null;
                String type = query.containsKey("type") ? query.get("type").get(0) : null;
                for (JsonElement row : array("posts")) {
                    JsonObject candidate = row.getAsJsonObject();
                    if (id.equals(string(candidate, "eventId")) && matchesType(candidate, type)
                            && (created == null || created.isEmpty() || string(candidate, "created").compareTo(created) > 0)) {
                        found.add(forUser(candidate, userId));
                    }
                }
                return new Object[]{200, found};
            case "GET sessions/posts":
                // With type=survey only survey polls are listed. Otherwise only posts whose
                // poll_type is not "survey" are listed; the two booleans must be equal.
                boolean survey = query.containsKey("type") && "survey".equals(query.get("type").get(0));
                for (JsonElement row : array("posts")) {
                    JsonObject candidate = row.getAsJsonObject();
                    if (id.equals(string(candidate, "sessionId")) && survey == "survey".equals(string(candidate, "poll_type"))) {
                        found.add(forUser(candidate, userId));
                    }
                }
                return new Object[]{200, found};
            case "GET posts":
                return new Object[]{post != null ? 200 : 404, post != null ? forUser(post, userId) : null};
            case "POST events/posts":
                // Whatever the body sends for _id, eventId, created or publisher is overwritten.
                // The publisher is always typed "attendee" and named from the caller's user
                // record, or "" if there is none.
                JsonObject published = JsonParser.parseString(body).getAsJsonObject();
                JsonObject author = find(array("users"), userId);
                JsonObject publisher = new JsonObject();
                publisher.addProperty("user_ID", userId);
                publisher.addProperty("name", author == null ? "" : string(author, "firstname") + " " + string(author, "lastname"));
                publisher.addProperty("type", "attendee");
                published.addProperty("_id", newId());
                published.addProperty("eventId", id);
                published.addProperty("created", now());
                published.add("publisher", publisher);
                array("posts").add(published);
                // All sockets get the feed push. The notification skips every socket in the
                // author's room, so only other users' devices get it.
                pushFeed(id, "create");
                JsonObject notification = new JsonObject();
                notification.addProperty("event_ID", id);
                for (SocketIOClient device : sockets.getAllClients()) {
                    if (!device.getAllRooms().contains(userId)) device.sendEvent("notification", toMap(notification));
                }
                return new Object[]{200, forUser(published, userId)};
            case "PUT posts":
                if (post == null) return new Object[]{404, null};
                // Only the message text changes; a body without "message" stores JSON null.
                post.add("message", JsonParser.parseString(body).getAsJsonObject().get("message"));
                pushFeed(string(post, "eventId"), "update");
                return new Object[]{200, forUser(post, userId)};
            case "DELETE posts":
                // Feed clients are told only when a post was actually removed.
                boolean deleted = post != null && array("posts").remove(post);
                if (deleted) pushFeed(string(post, "eventId"), "delete");
                return new Object[]{200, success(deleted)};
            case "POST posts/like":
            case "DELETE posts/like":
                // Removing the caller first keeps at most one entry per user. Example: liked_by
                // ["u1"] and POST by u1 gives [] then ["u1"]; DELETE leaves [].
                if (post == null) return new Object[]{404, success(false)};
                if (!post.has("liked_by")) post.add("liked_by", new JsonArray());
                post.getAsJsonArray("liked_by").remove(new JsonPrimitive(userId));
                if (method.equals("POST")) post.getAsJsonArray("liked_by").add(userId);
                return new Object[]{200, success(true)};
            case "GET posts/likes":
                if (post != null && post.has("liked_by")) {
                    for (JsonElement liker : post.getAsJsonArray("liked_by")) {
                        // Each liker is resolved to an attendee, else a user. One found in neither
                        // adds a JSON null to the list.
                        JsonObject user = find(array("attendees"), liker.getAsString());
                        found.add(user != null ? user : find(array("users"), liker.getAsString()));
                    }
                }
                return new Object[]{200, found};
            case "POST posts/vote":
                // The body must be a JSON array of choice ids. A second vote by the same user, or
                // an empty list, gives success false. Example: ["c1","c3"] with voters 10 raises
                // c1 and c3 by one each and voters to 12.
                JsonArray choiceIds = JsonParser.parseString(body).getAsJsonArray();
                if (post == null || choiceIds.size() == 0 || contains(post, "voted_by", userId)) return new Object[]{200, success(false)};
                for (JsonElement choiceId : choiceIds) {
                    JsonObject choice = find(post.getAsJsonArray("choices"), choiceId.getAsString());
                    choice.addProperty("totalAnswers", choice.get("totalAnswers").getAsInt() + 1);
                    addTo(choice, "voted_by", userId);
                }
                post.addProperty("voters", post.get("voters").getAsInt() + choiceIds.size());
                addTo(post, "voted_by", userId);
                return new Object[]{200, success(true)};
            case "POST upload":
                // Only the first file part is kept. It is stored under a fresh id with ".png"
                // whatever its real type, and the returned URL points at GET uploads.
                HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(request);
                try {
                    for (InterfaceHttpData part : decoder.getBodyHttpDatas()) {
                        if (part instanceof FileUpload) {
                            String name = newId() + ".png";
                            uploads.put(name, ((FileUpload) part).get());
                            JsonObject uploaded = new JsonObject();
                            uploaded.addProperty("url", url() + "uploads/" + name);
                            return new Object[]{200, uploaded};
                        }
                    }
                } catch (IOException e) {
                    return new Object[]{500, null};
                } finally {
                    // Runs on every path, including the early return, so the decoder's resources
                    // are freed.
                    decoder.destroy();
                }
                // A multipart body with no file part gets 400.
                return new Object[]{400, null};
            case "GET uploads":
                // The path id here is the stored file name.
                return new Object[]{uploads.containsKey(id) ? 200 : 404, uploads.get(id)};
            case "GET events/map":
                // Builds an HTML page with one link per exhibitor, its anchor made from the
                // exhibitor's _id.
                StringBuilder page = new StringBuilder("<html><body>");
                for (JsonElement row : data.getAsJsonObject("event").getAsJsonArray("exhibitors")) {
                    page.append("<p><a href=\"#exhibitor-").append(string(row.getAsJsonObject(), "_id"))
                            .append("\">").append(string(row.getAsJsonObject(), "name")).append("</a></p>");
                }
                return new Object[]{200, page.append("</body></html>").toString()};
            default:
                // Routes not listed above, including wrong methods, get 404 with the JSON body
                // null.
                return new Object[]{404, null};
        }
    }

    /**
     * Answers every full HTTP request that is not socket.io. Each response closes the connection.
     */
    private final class RestHandler extends ChannelInboundHandlerAdapter {

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            // Socket.io requests and anything that is not a full HTTP request go unchanged to the
            // next handler.
            if (!(msg instanceof FullHttpRequest) || ((FullHttpRequest) msg).uri().startsWith("/socket.io")) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            QueryStringDecoder uri = new QueryStringDecoder(request.uri());
            Object[] answer;
            try {
                // The caller's identity comes only from the "userId" header. A missing header
                // gives null, which routes then treat as an id matching nobody.
                answer = answer(request.method().name(), uri.path(), uri.parameters(), request.headers().get("userId"), request);
            } catch (RuntimeException e) {
                // Any runtime failure while answering, such as a missing field or bad JSON,
                // becomes 500 with the body null.
                answer = new Object[]{500, null};
            } finally {
                request.release();
            }
            // A byte[] is sent as is and a String as UTF-8 text. Anything else, null included, is
            // serialized by Gson, so a Boolean becomes "true" or "false".
            byte[] bytes = answer[1] instanceof byte[] ? (byte[]) answer[1]
                    : (answer[1] instanceof String ? (String) answer[1] : new Gson().toJson(answer[1])).getBytes(StandardCharsets.UTF_8);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf((Integer) answer[0]), Unpooled.wrappedBuffer(bytes));
            // The content type follows the same three cases as the body bytes above.
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, answer[1] instanceof byte[] ? "image/png"
                    : answer[1] instanceof String ? "text/html" : "application/json");
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
            // The connection closes after each response, so every REST call needs a new
            // connection.
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
