/*
 * A Realm model for one chat message. App.sendMessage posts it on the EventBus, and App.onMessage
 * stores it with copyToRealmOrUpdate before the screens' subscribers read it.
 */
package events.linkry.model;

import events.linkry.model.chat.MessageExtra;
import io.realm.RealmObject;

/**
 * One chat message; type "normal", "info" or "meeting", with extras for the last two.
 */
public class ConversationItem extends RealmObject {

    private String _id;
    private String message;
    private String sender;
    private String recipient;
    private String type;
    /**
     * A linked Realm object, copied into Realm along with this message.
     */
    private MessageExtra extras;

    /**
     * Realm's generated proxy overrides these accessors, so managed objects must be read and
     * written through them rather than through the fields.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MessageExtra getExtras() {
        return extras;
    }

    public void setExtras(MessageExtra extras) {
        this.extras = extras;
    }
}
