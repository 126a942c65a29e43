package events.linkry.model.event.feed;

import io.realm.RealmObject;

/**
 * Who published a post: an attendee or the organizer.
 */
public class Publisher extends RealmObject {

    private String user_ID;
    private String name;
    private String type;

    public String getUser_ID() {
        return user_ID;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
