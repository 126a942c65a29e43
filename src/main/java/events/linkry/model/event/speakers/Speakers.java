/*
 * Read-only Realm record of one speaker as the server sends it, with role and bio kept as given.
 */
package events.linkry.model.event.speakers;

import io.realm.RealmObject;

/**
 * A speaker of the event.
 */
public class Speakers extends RealmObject {

    private String _id;
    private String name;
    private String role;
    private String bio;
    private String picture_url;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getBio() {
        return bio;
    }

    public String getPicture_url() {
        return picture_url;
    }
}
