package events.linkry.model.global;

/**
 * The server's answer to a change.
 */
public class ServerResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
