package events.linkry.fragments.event.feed;

/**
 * The server took the unlike; the post id and position captured at call time drive the update.
 */
final class UnlikePostSuccessAction implements io.reactivex.functions.Consumer {

    private final EventFeedPresenter presenter;
    private final String updateId;
    private final int position;

    private UnlikePostSuccessAction(EventFeedPresenter presenter, String updateId, int position) {
        this.presenter = presenter;
        this.updateId = updateId;
        this.position = position;
    }

    public static io.reactivex.functions.Consumer create(EventFeedPresenter presenter, String updateId, int position) {
        return new UnlikePostSuccessAction(presenter, updateId, position);
    }

    @Override
    public final void accept(Object response) throws Exception {
        presenter.onUnlikeSuccess(updateId, position);
    }
}
