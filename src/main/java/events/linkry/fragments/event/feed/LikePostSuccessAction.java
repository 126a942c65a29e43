package events.linkry.fragments.event.feed;

/**
 * The server took the like; the post id and position captured at call time drive the update.
 */
final class LikePostSuccessAction implements io.reactivex.functions.Consumer {

    private final EventFeedPresenter presenter;
    private final String updateId;
    private final int position;

    private LikePostSuccessAction(EventFeedPresenter presenter, String updateId, int position) {
        this.presenter = presenter;
        this.updateId = updateId;
        this.position = position;
    }

    public static io.reactivex.functions.Consumer create(EventFeedPresenter presenter, String updateId, int position) {
        return new LikePostSuccessAction(presenter, updateId, position);
    }

    @Override
    public final void accept(Object response) throws Exception {
        presenter.onLikeSuccess(updateId, position);
    }
}
