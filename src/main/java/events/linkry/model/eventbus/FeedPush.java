package events.linkry.model.eventbus;

/**
 * The server's word that a post of an event was created, updated or deleted (action).
 */
public class FeedPush {

    private String eventId;
    private String action;

    public String getEventId() {
        return eventId;
    }

    public String getAction() {
        return action;
    }
}
