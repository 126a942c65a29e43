package events.linkry.model.event.submodel;

import io.realm.RealmObject;

/**
 * One answer of a poll, with its count and whether the user chose it.
 */
public class Choices extends RealmObject {

    private String _id;
    private String title;
    private int totalAnswers;
    private boolean is_selected;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalAnswers() {
        return totalAnswers;
    }

    public void setTotalAnswers(int totalAnswers) {
        this.totalAnswers = totalAnswers;
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
