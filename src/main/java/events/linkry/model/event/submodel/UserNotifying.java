package events.linkry.model.event.submodel;

import io.realm.RealmObject;

/**
 * Who a notification comes from; type "attendee" or another sender.
 */
public class UserNotifying extends RealmObject {

    private String user_ID;
    private String type;

    public String getUser_ID() {
        return user_ID;
    }

    public String getType() {
        return type;
    }
}
