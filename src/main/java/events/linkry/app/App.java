package events.linkry.app;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;

import events.linkry.activities.main.chat.socket.MessageJsonFactory;
import events.linkry.helpers.ActivityTracker;
import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.model.ConversationItem;
import events.linkry.model.chat.MessageExtra;
import events.linkry.model.eventbus.FeedPush;
import io.realm.Realm;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.net.URISyntaxException;

/**
 * The application: tracks visible activities, keeps every chat message, and holds the socket.io
 * connection to the event server, which announces this device on each connect.
 */
public class App extends Application {

    private static App instance;
    private static Socket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        EventBus.getDefault().register(this);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Connects on first use, to the server that AppUtils.getServerUrl names, over a WebSocket
     * alone: long polling, and its upgrade, at times lost messages with the stand-in server.
     */
    public static synchronized Socket getSocket() {
        if (socket == null) {
            try {
                IO.Options options = new IO.Options();
                options.transports = new String[]{WebSocket.NAME};
                socket = IO.socket(AppUtils.getServerUrl(), options);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            socket.on(Socket.EVENT_CONNECT, args -> socket.emit("device", MessageJsonFactory.buildDeviceJson()));
            socket.on("feedPush", args -> EventBus.getDefault().post(new Gson().fromJson(args[0].toString(), FeedPush.class)));
            // Stands in for the push service: a new post's notification, as its Bundle.
            socket.on("notification", args -> {
                Bundle extras = new Bundle();
                extras.putString("event_ID", ((JSONObject) args[0]).optString("event_ID", null));
                EventBus.getDefault().post(extras);
            });
            socket.connect();
        }
        return socket;
    }

    /**
     * Sends a chat message and keeps it, so the conversation shows it at once.
     */
    public static void sendMessage(String recipient, String message, String type, MessageExtra extras) {
        JSONObject messageJson = MessageJsonFactory.buildMessageJson(recipient, message, type, extras);
        getSocket().emit("message", messageJson);
        ConversationItem sent = MessageJsonFactory.parseConversationItem(messageJson);
        if (sent != null) {
            EventBus.getDefault().post(sent);
        }
    }

    public static void sendDeliveryReceipt(JSONObject receipt) {
        getSocket().emit("delivered", receipt);
    }

    /**
     * Runs before the screens' subscribers, so they find the message stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMessage(ConversationItem item) {
        Realm realm = AppUtils.getRealm();
        try {
            realm.executeTransaction(transaction -> transaction.copyToRealmOrUpdate(item));
        } catch (RuntimeException e) {
            ErrorHandler.handle(e);
        }
        realm.close();
    }
}
