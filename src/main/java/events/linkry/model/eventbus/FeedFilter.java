/*
 * Carries the user's feed filter choice as six independent flags. Nothing here keeps the flags
 * exclusive, so a receiver must decide what it means when several flags, or none, are true. It is
 * a plain object, not a Realm one, and every flag starts false.
 */
package events.linkry.model.eventbus;

/**
 * Which posts the feed shows; posted on EventBus when the user picks a filter.
 */
public class FeedFilter {

    private boolean isAll;
    private boolean isAttendee;
    private boolean isOrganizer;
    private boolean isImages;
    private boolean isPoll;
    private boolean isVideos;

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    public void setIsAttendee(boolean isAttendee) {
        this.isAttendee = isAttendee;
    }

    public void setIsOrganizer(boolean isOrganizer) {
        this.isOrganizer = isOrganizer;
    }

    public void setIsImages(boolean isImages) {
        this.isImages = isImages;
    }

    public void setIsPoll(boolean isPoll) {
        this.isPoll = isPoll;
    }

    public void setIsVideos(boolean isVideos) {
        this.isVideos = isVideos;
    }

    public boolean isAll() {
        return isAll;
    }

    public boolean isAttendee() {
        return isAttendee;
    }

    public boolean isOrganizer() {
        return isOrganizer;
    }

    public boolean isImages() {
        return isImages;
    }

    public boolean isPoll() {
        return isPoll;
    }

    public boolean isVideos() {
        return isVideos;
    }
}
