package events.linkry.model.global;

import io.realm.RealmObject;

/**
 * An attendee: one of the user's favorites, or who liked a post.
 */
public class Favorites extends RealmObject {

    private String _id;
    private String firstname;
    private String lastname;
    private String position;
    private String email;

    public String get_id() {
        return _id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPosition() {
        return position;
    }

    public String getEmail() {
        return email;
    }
}
