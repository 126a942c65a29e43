package events.linkry.model.event;

import events.linkry.model.ServerApi;
import io.reactivex.Observable;

/**
 * The event as the signed-in user sees it, from the event server.
 */
public final class EventsModel {

    private final ServerApi api = ServerApi.create();

    public Observable<EventItem> getUserSingleEvent(String eventId) {
        return ServerApi.onMainThread(api.getEvent(eventId));
    }

    /**
     * True while the event has a satisfaction survey the user has not answered.
     */
    public Observable<Boolean> hasPendingSurvey(String eventId) {
        return ServerApi.onMainThread(api.hasPendingSurvey(eventId));
    }
}
