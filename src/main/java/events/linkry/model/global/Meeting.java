/*
 * Plain Gson model of a meeting, not stored in Realm. Only subject, when and where have setters.
 * _id and with keep the server's values, and _id is what updateMeeting puts in the request path.
 */
package events.linkry.model.global;

/**
 * A meeting of the signed-in user with another attendee.
 */
public class Meeting {

    private String _id;
    private String subject;
    private String when;
    private String where;
    private String with;

    public String get_id() {
        return _id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getWith() {
        return with;
    }
}
