package events.linkry.model.global;

import io.realm.RealmObject;

/**
 * The count of unread notifications of an event (_id).
 */
public class EventNotifications extends RealmObject {

    private String _id;
    private int notificationCount;

    public String get_id() {
        return _id;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
