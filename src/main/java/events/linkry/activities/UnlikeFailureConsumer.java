/*
 * Error consumer for an unlike request, bound to the post id; onUnlikeFailure stores a
 * LikePostInfo record with the wanted unliked state in Realm and then reports the error.
 */
package events.linkry.activities;

final class UnlikeFailureConsumer implements io.reactivex.functions.Consumer {

    private final SessionPostsPresenter presenter;
    private final String postId;

    private UnlikeFailureConsumer(SessionPostsPresenter presenter, String postId) {
        this.presenter = presenter;
        this.postId = postId;
    }

    public static io.reactivex.functions.Consumer create(SessionPostsPresenter presenter, String postId) {
        return new UnlikeFailureConsumer(presenter, postId);
    }

    @Override
    public final void accept(Object arg) throws Exception {
        presenter.onUnlikeFailure(postId, (Throwable) arg);
    }
}
