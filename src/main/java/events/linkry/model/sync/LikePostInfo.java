package events.linkry.model.sync;

import io.realm.RealmObject;

/**
 * A like or unlike that the server did not take, kept to be sent again.
 */
public class LikePostInfo extends RealmObject {

    private boolean isLike;
    private String update_ID;

    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public String getUpdate_ID() {
        return update_ID;
    }

    public void setUpdate_ID(String update_ID) {
        this.update_ID = update_ID;
    }
}
