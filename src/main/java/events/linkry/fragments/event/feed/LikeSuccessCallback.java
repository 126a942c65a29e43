/*
 * After an async like or unlike transaction commits, asks the presenter to redraw the list row at
 * the position captured when the request was made.
 */
package events.linkry.fragments.event.feed;

import io.realm.Realm;

final class LikeSuccessCallback implements Realm.Transaction.OnSuccess {

    private final EventFeedPresenter presenter;
    private final int position;

    private LikeSuccessCallback(EventFeedPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    public static Realm.Transaction.OnSuccess create(EventFeedPresenter presenter, int position) {
        return new LikeSuccessCallback(presenter, position);
    }

    @Override
    public final void onSuccess() {
        presenter.refreshItem(position);
    }
}
