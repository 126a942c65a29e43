/*
 * Stores the signed-in user as Gson reads it from getUser, with favorites and notifications as
 * nested Realm lists. Every field is read-only from outside, and notifications has no getter in
 * this class.
 */
package events.linkry.model.user;

import events.linkry.model.event.submodel.Notification;
import events.linkry.model.global.Favorites;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The signed-in user as the server sends it, with their favorites and notifications.
 */
public class CurrentUser extends RealmObject {

    private String _id;
    private String firstname;
    private String lastname;
    private String email;
    private String phone_number;
    private String position;
    private RealmList<Favorites> favorites;
    private RealmList<Notification> notifications;

    public String get_id() {
        return _id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPosition() {
        return position;
    }

    public RealmList<Favorites> getFavorites() {
        return favorites;
    }
}
