/*
 * Stores five text fields of a chat message's extra content in Realm: email and phone for a shared
 * contact, and where, subject and when for a meeting. Each value is kept exactly as set, and when
 * stays text that nothing here parses or checks.
 */
package events.linkry.model.chat;

import io.realm.RealmObject;

/**
 * What a shared-contact or meeting message carries.
 */
public class MessageExtra extends RealmObject {

    private String email;
    private String phone;
    private String where;
    private String subject;
    private String when;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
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
}
