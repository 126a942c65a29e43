/*
 * Stores an event as Gson reads it from the getEvent response, with its speakers and exhibitors as
 * nested Realm lists. The class has only getters, so its values come from deserialization or from
 * Realm itself.
 */
package events.linkry.model.event;

import events.linkry.model.event.exhibitors.Exhibitors;
import events.linkry.model.event.speakers.Speakers;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The event, with its speakers and exhibitors.
 */
public class EventItem extends RealmObject {

    /**
     * The server's id is a plain field with no primary-key annotation.
     */
    private String _id;
    private String name;
    private String description;
    private String location;
    /**
     * The date stays the server's text; nothing here parses or sorts it.
     */
    private String date;
    private String hashtag;
    private RealmList<Speakers> speakers;
    private RealmList<Exhibitors> exhibitors;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public String getDate() {
        return date;
    }

    public String getHashtag() {
        return hashtag;
    }

    public RealmList<Speakers> getSpeakers() {
        return speakers;
    }

    public RealmList<Exhibitors> getExhibitors() {
        return exhibitors;
    }
}
