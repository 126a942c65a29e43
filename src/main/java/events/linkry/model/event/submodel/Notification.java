/*
 * Read-only Realm record of one notification as the server sends it. update_ID names the post that
 * was acted on and user_notifying names the sender; created stays text that is not parsed here.
 */
package events.linkry.model.event.submodel;

import io.realm.RealmObject;

/**
 * Tells the user that someone acted on a post (update_ID).
 */
public class Notification extends RealmObject {

    private String _id;
    private String name;
    private String message;
    private String created;
    private String update_ID;
    private UserNotifying user_notifying;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdate_ID() {
        return update_ID;
    }

    public UserNotifying getUser_notifying() {
        return user_notifying;
    }
}
