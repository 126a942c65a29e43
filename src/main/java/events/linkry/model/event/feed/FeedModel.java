/*
 * Wraps the post-related server calls so that each returns an Observable that runs on an I/O
 * thread and reports on the main thread. Every method builds its request from this class's own
 * ServerApi and hands it to ServerApi.onMainThread; nothing is sent until the caller subscribes.
 */
package events.linkry.model.event.feed;

import events.linkry.model.ServerApi;
import events.linkry.model.global.Favorites;
import events.linkry.model.global.ServerResponse;
import io.reactivex.Observable;

import java.util.List;

/**
 * Posts on the event server: the event's feed, a session's posts, likes, votes and publishing.
 */
public final class FeedModel {

    /**
     * Each FeedModel builds its own client, but the userId header is still read per request.
     */
    private final ServerApi api = ServerApi.create();

    /**
     * Posts of the given type ("all", "attendees", "organizer", "images", "polls", "videos"),
     * newer than created when it is given.
     */
    public Observable<List<Feed>> getEventFeed(String eventId, String created, String type) {
        return ServerApi.onMainThread(api.getEventFeed(eventId, created, type));
    }

    public Observable<List<Feed>> getSessionPosts(String sessionId, String type) {
        return ServerApi.onMainThread(api.getSessionPosts(sessionId, type));
    }

    public Observable<Feed> getPost(String postId) {
        return ServerApi.onMainThread(api.getPost(postId));
    }

    public Observable<Feed> publishPost(String eventId, Feed post) {
        return ServerApi.onMainThread(api.publishPost(eventId, post));
    }

    public Observable<Feed> updatePost(Feed post) {
        // The path id comes from the post itself, so the post must already carry the server's _id.
        // A null post throws here, before any request is made.
        return ServerApi.onMainThread(api.updatePost(post.get_id(), post));
    }

    public Observable<ServerResponse> deletePost(String postId) {
        return ServerApi.onMainThread(api.deletePost(postId));
    }

    public Observable<ServerResponse> likePost(String postId) {
        return ServerApi.onMainThread(api.likePost(postId));
    }

    /**
     * Unliking uses the same path as liking; only DELETE versus POST tells them apart.
     */
    public Observable<ServerResponse> unLikePost(String postId) {
        return ServerApi.onMainThread(api.unLikePost(postId));
    }

    public Observable<List<Favorites>> getLikes(String postId) {
        return ServerApi.onMainThread(api.getLikes(postId));
    }

    public Observable<ServerResponse> votePoll(String postId, List<String> choiceIds) {
        return ServerApi.onMainThread(api.votePoll(postId, choiceIds));
    }
}
