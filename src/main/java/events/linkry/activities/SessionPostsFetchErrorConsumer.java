package events.linkry.activities;

import events.linkry.helpers.ErrorHandler;

import org.greenrobot.eventbus.EventBus;

final class SessionPostsFetchErrorConsumer implements io.reactivex.functions.Consumer {

    private static final SessionPostsFetchErrorConsumer instance = new SessionPostsFetchErrorConsumer();

    private SessionPostsFetchErrorConsumer() {
    }

    public static io.reactivex.functions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object throwable) {
        // The error is reported and posted, so the open posts screen stops its spinner; the
        // cached posts stay.
        ErrorHandler.handle((Throwable) throwable);
        EventBus.getDefault().post(throwable);
    }
}
