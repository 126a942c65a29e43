/*
 * Success consumer for a like request that holds the post id and its list position; it ignores the
 * server's reply and calls onLikeSuccess, which updates the cached post and then redraws that
 * position.
 */
package events.linkry.activities;

final class LikeSuccessConsumer implements io.reactivex.functions.Consumer {

    private final SessionPostsPresenter presenter;
    private final String postId;
    private final int position;

    private LikeSuccessConsumer(SessionPostsPresenter presenter, String postId, int position) {
        this.presenter = presenter;
        this.postId = postId;
        this.position = position;
    }

    public static io.reactivex.functions.Consumer create(SessionPostsPresenter presenter, String postId, int position) {
        return new LikeSuccessConsumer(presenter, postId, position);
    }

    @Override
    public final void accept(Object arg) throws Exception {
        presenter.onLikeSuccess(postId, position);
    }
}
