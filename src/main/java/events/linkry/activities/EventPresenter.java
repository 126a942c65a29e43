/*
 * Loads what the event screen shows, cache first and network second. load reads the current user
 * from Realm or fetches it, shows the cached event if there is one, and then fetches the event.
 * The fetched event is saved by an async transaction whose success re-runs loadEventItem, so
 * showEvent can run twice. Both fetches share one CompositeDisposable, which release disposes
 * before it closes the realm.
 */
package events.linkry.activities;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.Prefs;
import events.linkry.model.event.EventItem;
import events.linkry.model.event.EventsModel;
import events.linkry.model.user.CurrentUser;
import events.linkry.model.user.UsersModel;

import io.realm.Realm;

public final class EventPresenter {

    final EventActivity activity;
    final Realm realm;
    /**
     * Set by load from the cache or by CurrentUserConsumer after a fetch; it stays null until one
     * of them finds a user.
     */
    CurrentUser currentUser;
    private final EventsModel eventsModel;
    // the user's and the event's fetches still running
    private final io.reactivex.disposables.CompositeDisposable disposable =
            new io.reactivex.disposables.CompositeDisposable();

    public EventPresenter(EventActivity activity) {
        this.activity = activity;
        this.realm = AppUtils.getRealm();
        this.eventsModel = new EventsModel();
    }

    public final void load() {

        // Looks the user up by the id kept in Prefs; the network fetch happens only when no cached
        // user is found.
        this.currentUser = realm.where(CurrentUser.class).equalTo("_id", Prefs.getCurrentUserId()).findFirst();
        if (currentUser == null) {
            disposable.add(new UsersModel().getUser(Prefs.getCurrentUserId())
                    .subscribe(CurrentUserConsumer.create(this),
                            CurrentUserErrorConsumer.getInstance()));

        } else {
            activity.onCurrentUserLoaded();
        }

        loadEventItem();
        subscribeToEvent();

    }

    public final void release() {
        // All disposed before closing the realm, so no late item starts a transaction on a closed
        // realm.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        realm.close();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(activity);
    }

    public final void register() {
        // EventBus rejects registering the same subscriber twice, so the check makes repeated
        // calls harmless.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(activity)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(activity);
        }
    }

    public final void subscribeToEvent() {

        disposable.add(eventsModel.getUserSingleEvent("58453ea5418ad300110bc20d")
                .subscribe(EventItemConsumer.create(this), EventSubscribeErrorConsumer.getInstance()));

    }

    final void loadEventItem() {

        // With no cached event nothing is shown yet, and the screen waits for the save that
        // follows subscribeToEvent.
        EventItem item = realm.where(EventItem.class).equalTo("_id", "58453ea5418ad300110bc20d").findFirst();
        if (item != null) {
            activity.showEvent(item);
        }

    }

    public final CurrentUser getCurrentUser() {
        return currentUser;
    }
}
