/*
 * Error consumer for a like request, bound to the post id; the failure goes to the presenter's
 * onLikeFailure, which records the wanted like state in Realm and then reports the error.
 */
package events.linkry.activities;

final class LikeFailureConsumer implements io.reactivex.functions.Consumer {

    private final SessionPostsPresenter presenter;
    private final String postId;

    private LikeFailureConsumer(SessionPostsPresenter presenter, String postId) {
        this.presenter = presenter;
        this.postId = postId;
    }

    public static io.reactivex.functions.Consumer create(SessionPostsPresenter presenter, String postId) {
        return new LikeFailureConsumer(presenter, postId);
    }

    @Override
    public final void accept(Object arg) throws Exception {
        presenter.onLikeFailure(postId, (Throwable) arg);
    }
}
