/*
 * Builds the JSON payloads the chat socket code sends (device registration, recipient and user
 * pairs, chat messages, read receipts) and turns incoming message JSON into ConversationItem
 * objects. Each builder fills its sender or user field from the stored current user id; those that
 * catch JSONException return null on failure, except buildReadReceiptJson, which still returns its
 * object. handleNewMessage ties these together for an incoming message: it parses it, sends a
 * delivery receipt, posts the item on the default EventBus, and raises the stored unread count
 * when the conversation screen is not visible.
 */
package events.linkry.activities.main.chat.socket;

import com.google.gson.Gson;

import events.linkry.app.App;
import events.linkry.helpers.ActivityTracker;
import events.linkry.helpers.AppUtils;
import events.linkry.helpers.IdGenerator;
import events.linkry.helpers.Prefs;
import events.linkry.model.ConversationItem;
import events.linkry.model.chat.MessageExtra;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageJsonFactory {
    public static JSONObject buildDeviceJson() {
        JSONObject deviceObject = null;
        try {
            deviceObject = new JSONObject();
            deviceObject.put("userId", Prefs.getCurrentUserId());
            // The eventId is the same fixed literal used in buildMessageJson for both the message
            // and its extras.
            deviceObject.put("eventId", "58453ea5418ad300110bc20d");
            deviceObject.put("device",  AppUtils.getDeviceInfo());
        } catch (JSONException e) {
            deviceObject = null;
        }
        return deviceObject;
    }

    /**
     * Expects args[0] to be a JSONObject; a wrong type or an empty array throws inside the try and
     * is caught, so nothing is sent, posted or counted.
     */
    public static void handleNewMessage(Object[] args) {
        try {
            JSONObject data = (JSONObject) args[0];
            JSONObject messageJson = new JSONObject();
            // Gson maps the whole payload using the Type from ConversationItemToken, unlike
            // parseConversationItem, which copies fields by hand.
            ConversationItem conversationItem = new Gson().fromJson(data.toString(), new ConversationItemToken().getType());
            messageJson.put("messageId", conversationItem.get_id());
            messageJson.put("messageSender", conversationItem.getSender());
            messageJson.put("messageRecipient", Prefs.getCurrentUserId());

            // Confirm delivery of the message to the server
            App.sendDeliveryReceipt(messageJson);

            // The receipt is sent before the item is posted to subscribers, and an exception at
            // any step skips every step after it.
            EventBus.getDefault().post(conversationItem);

            // Count the message as unread unless the conversation screen is showing
            if (!ActivityTracker.isActivityVisible("ConversationActivity")) {
                // Example: a stored count of 2 becomes 3.
                Prefs.putInt("unreadMessages", Prefs.getInt("unreadMessages") + 1);
            }
        } catch (Exception e) {
            new StringBuilder("Utils::onSocketNewMessage=>").append(e.getMessage());
        }
    }

    public static JSONObject buildRecipientJson(String recipient) {
        JSONObject recipientObject = null;
        try {
            recipientObject = new JSONObject();
            recipientObject.put("sender", Prefs.getCurrentUserId());
            recipientObject.put("recipient", recipient);
        } catch (JSONException e) {
            recipientObject = null;
        }
        return recipientObject;
    }

    public static JSONObject buildUserJson(String user) {
        JSONObject userObject = null;
        try {
            userObject = new JSONObject();
            userObject.put("userId", user);
            userObject.put("sender", Prefs.getCurrentUserId());
        } catch (JSONException e) {
            userObject = null;
        }
        return userObject;
    }
    /**
     * Optional parts are left out rather than written as null: "message" only when message is
     * non-null, "extras" only when extras is non-null, and inside it each field only when set.
     * Example: extras holding only an email produce an extras object with just "email" and
     * "eventId".
     */
    public static JSONObject buildMessageJson(String recipient, String message, String type, MessageExtra extras) {
        JSONObject chatMessage = null;
        JSONObject extraMessage;
        try {
            chatMessage = new JSONObject();
            chatMessage.put("recipient", recipient);
            chatMessage.put("sender", Prefs.getCurrentUserId());
            chatMessage.put("type", type);
            chatMessage.put("eventId", "58453ea5418ad300110bc20d");
            if (message != null)
                chatMessage.put("message", message);
            if (extras != null) {
                extraMessage = new JSONObject();
                if (extras.getEmail() != null)
                    extraMessage.put("email", extras.getEmail());
                if (extras.getPhone() != null)
                    extraMessage.put("phone", extras.getPhone());
                if (extras.getWhere() != null)
                    extraMessage.put("where", extras.getWhere());
                if (extras.getSubject() != null)
                    extraMessage.put("subject", extras.getSubject());
                if (extras.getWhen() != null)
                    extraMessage.put("when", extras.getWhen());
                extraMessage.put("eventId", "58453ea5418ad300110bc20d");
                chatMessage.put("extras", extraMessage);
            }
        } catch (JSONException e) {
            chatMessage = null;
        }
        return chatMessage;
    }

    /**
     * Each field is copied only when its key is present, so missing keys leave the item's
     * defaults; a missing _id gets an id from IdGenerator, so the item always has one. Any
     * exception, such as "extras" not being an object, discards the whole item and returns null.
     */
    public static ConversationItem parseConversationItem(JSONObject data) {
        ConversationItem conversationItem = null;
        try {
            conversationItem = new ConversationItem();
            if (data.has("message"))
                conversationItem.setMessage(data.getString("message"));
            if (data.has("sender"))
                conversationItem.setSender(data.getString("sender"));
            if (data.has("type"))
                conversationItem.setType(data.getString("type"));
            if (data.has("recipient"))
                conversationItem.setRecipient(data.getString("recipient"));
            if (data.has("_id"))
                conversationItem.set_id(data.getString("_id"));
            else
                conversationItem.set_id(IdGenerator.generate());
            if (data.has("extras")) {
                MessageExtra messageExtra = new MessageExtra();
                JSONObject extra = data.getJSONObject("extras");
                if (extra.has("email"))
                    messageExtra.setEmail(extra.getString("email"));
                if (extra.has("phone"))
                    messageExtra.setPhone(extra.getString("phone"));
                if (extra.has("where"))
                    messageExtra.setWhere(extra.getString("where"));
                if (extra.has("when"))
                    messageExtra.setWhen(extra.getString("when"));
                if (extra.has("subject"))
                    messageExtra.setSubject(extra.getString("subject"));
                conversationItem.setExtras(messageExtra);
            }
        } catch (Exception e) {
            conversationItem = null;
        }
        return conversationItem;
    }

    /**
     * Declared to return Object but always returns the JSONObject; on JSONException the stack
     * trace is printed and the partly filled object is still returned, never null.
     */
    public static Object buildReadReceiptJson(String messageId, String messageSender) {
        JSONObject readReceiptObject = new JSONObject();
        try {
            readReceiptObject.put("messageSender", messageSender);
            readReceiptObject.put("messageId", messageId);
            readReceiptObject.put("messageRecipient", Prefs.getCurrentUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return readReceiptObject;
    }
}
