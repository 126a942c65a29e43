/*
 * Read-only Realm record of one exhibitor as the server sends it, tied to its event through
 * eventId.
 */
package events.linkry.model.event.exhibitors;

import io.realm.RealmObject;

/**
 * An exhibitor of the event.
 */
public class Exhibitors extends RealmObject {

    private String _id;
    private String eventId;
    private String name;
    private String description;
    private String picture_url;

    public String get_id() {
        return _id;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture_url() {
        return picture_url;
    }
}
