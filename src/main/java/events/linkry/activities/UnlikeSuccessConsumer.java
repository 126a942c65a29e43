/*
 * Success consumer for an unlike request that ignores the server's reply and calls onUnlikeSuccess
 * with the stored post id and list position, which clears the cached like flag, lowers the count
 * by one and then redraws that row.
 */
package events.linkry.activities;

final class UnlikeSuccessConsumer implements io.reactivex.functions.Consumer {

    private final SessionPostsPresenter presenter;
    private final String postId;
    private final int position;

    private UnlikeSuccessConsumer(SessionPostsPresenter presenter, String postId, int position) {
        this.presenter = presenter;
        this.postId = postId;
        this.position = position;
    }

    public static io.reactivex.functions.Consumer create(SessionPostsPresenter presenter, String postId, int position) {
        return new UnlikeSuccessConsumer(presenter, postId, position);
    }

    @Override
    public final void accept(Object arg) throws Exception {
        presenter.onUnlikeSuccess(postId, position);
    }
}
