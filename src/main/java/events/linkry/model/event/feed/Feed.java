/*
 * Stores one post as Gson reads it from the feed endpoints, with its author as a Publisher and,
 * for a poll, its answer choices. Setters exist only for the fields the app changes on its own
 * side: the id, message and picture of a post it sends, and the like and vote counts, which can
 * follow a like or vote without reloading the post.
 */
package events.linkry.model.event.feed;

import events.linkry.model.event.submodel.Choices;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A post of the event's feed or of a session; a poll when is_poll is set.
 */
public class Feed extends RealmObject {

    private String _id;
    private String eventId;
    private String sessionId;
    private String message;
    private String created;
    private boolean pinned;
    /**
     * When a like is toggled locally, likes and liked_by_user have to change together, or the
     * count and the flag disagree.
     */
    private int likes;
    private boolean liked_by_user;
    private String picture_url;
    private boolean hasVideo;
    private boolean is_poll;
    private String poll_type;
    /**
     * voters counts the people who voted, while each choice keeps its own totalAnswers. votePoll
     * accepts several choice ids, so the totals need not add up to voters.
     */
    private int voters;
    private RealmList<Choices> choices;
    private Publisher publisher;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEventId() {
        return eventId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated() {
        return created;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isLiked_by_user() {
        return liked_by_user;
    }

    public void setLiked_by_user(boolean liked_by_user) {
        this.liked_by_user = liked_by_user;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public boolean is_poll() {
        return is_poll;
    }

    public String getPoll_type() {
        return poll_type;
    }

    public int getVoters() {
        return voters;
    }

    public void setVoters(int voters) {
        this.voters = voters;
    }

    public RealmList<Choices> getChoices() {
        return choices;
    }

    public Publisher getPublisher() {
        return publisher;
    }
}
