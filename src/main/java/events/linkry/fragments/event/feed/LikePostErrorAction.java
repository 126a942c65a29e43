/*
 * Adapts an RxJava error consumer to EventFeedPresenter.onLikeError, binding the id of the post
 * that was liked.
 */
package events.linkry.fragments.event.feed;

/**
 * The server refused the like; the presenter records the wanted state.
 */
final class LikePostErrorAction implements io.reactivex.functions.Consumer {

    private final EventFeedPresenter presenter;
    /**
     * Fixed when the action is created, so the error names the post that was sent even if the list
     * has changed since.
     */
    private final String updateId;

    private LikePostErrorAction(EventFeedPresenter presenter, String updateId) {
        this.presenter = presenter;
        this.updateId = updateId;
    }

    public static io.reactivex.functions.Consumer create(EventFeedPresenter presenter, String updateId) {
        return new LikePostErrorAction(presenter, updateId);
    }

    @Override
    public final void accept(Object throwable) throws Exception {
        // RxJava hands errors over as a Throwable, so this cast holds.
        presenter.onLikeError(updateId, (Throwable) throwable);
    }
}
