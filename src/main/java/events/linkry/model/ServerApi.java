/*
 * Describes the event server's REST calls for Retrofit, each returning an RxJava Observable, and
 * builds the client that serves them. create adds an OkHttp interceptor that puts the userId
 * header on every outgoing request, sets the base URL from AppUtils.getServerUrl, and lets Gson
 * turn JSON bodies into the model classes. The model classes take an endpoint's Observable and
 * pass it through onMainThread before a caller subscribes. A Retrofit Observable sends its request
 * only when subscribed, and sends it again on each new subscription.
 */
package events.linkry.model;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.Prefs;
import events.linkry.model.event.EventItem;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.global.Favorites;
import events.linkry.model.global.Meeting;
import events.linkry.model.global.ServerResponse;
import events.linkry.model.user.CurrentUser;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * The event server's REST endpoints. Each request names the signed-in user in the "userId"
 * header.
 */
public interface ServerApi {

    @GET("users/{id}")
    Observable<CurrentUser> getUser(@Path("id") String userId);

    @GET("attendees/{id}")
    Observable<Favorites> getAttendee(@Path("id") String userId);

    @GET("users/{id}/meetings")
    Observable<List<Meeting>> getMeetings(@Path("id") String userId);

    @GET("meetings/{id}")
    Observable<Meeting> getMeeting(@Path("id") String meetingId);

    @PUT("meetings/{id}")
    Observable<ServerResponse> updateMeeting(@Path("id") String meetingId, @Body Meeting meeting);

    @DELETE("meetings/{id}")
    Observable<ServerResponse> deleteMeeting(@Path("id") String meetingId);

    @GET("events/{id}")
    Observable<EventItem> getEvent(@Path("id") String eventId);

    @GET("events/{id}/survey")
    Observable<Boolean> hasPendingSurvey(@Path("id") String eventId);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null created asks for the
     * feed with no time bound.
     */
    @GET("events/{id}/feed")
    Observable<List<Feed>> getEventFeed(@Path("id") String eventId, @Query("created") String created,
                                        @Query("type") String type);

    @GET("sessions/{id}/posts")
    Observable<List<Feed>> getSessionPosts(@Path("id") String sessionId, @Query("type") String type);

    @GET("posts/{id}")
    Observable<Feed> getPost(@Path("id") String postId);

    @POST("events/{id}/posts")
    Observable<Feed> publishPost(@Path("id") String eventId, @Body Feed post);

    @PUT("posts/{id}")
    Observable<Feed> updatePost(@Path("id") String postId, @Body Feed post);

    @DELETE("posts/{id}")
    Observable<ServerResponse> deletePost(@Path("id") String postId);

    @POST("posts/{id}/like")
    Observable<ServerResponse> likePost(@Path("id") String postId);

    @DELETE("posts/{id}/like")
    Observable<ServerResponse> unLikePost(@Path("id") String postId);

    @GET("posts/{id}/likes")
    Observable<List<Favorites>> getLikes(@Path("id") String postId);

    /**
     * Gson writes the choice ids into the request body as a JSON array of strings.
     */
    @POST("posts/{id}/vote")
    Observable<ServerResponse> votePoll(@Path("id") String postId, @Body List<String> choiceIds);

    static ServerApi create() {
        // The interceptor reads the user id from Prefs on every request, so a client built before
        // sign-in still sends the id that is current when the request goes out.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("userId", String.valueOf(Prefs.getCurrentUserId())).build()))
                .build();
        // The base URL is read only once, here, so a server URL changed later reaches only clients
        // created after that. Retrofit resolves the relative paths above against it and rejects a
        // base URL that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(AppUtils.getServerUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ServerApi.class);
    }

    /**
     * Requests run on an I/O thread; results and errors arrive on the main thread.
     */
    static <T> Observable<T> onMainThread(Observable<T> request) {
        // subscribeOn moves the blocking call off the main thread wherever it sits in the chain.
        // observeOn covers everything chained after it, so operators a caller adds also run on the
        // main thread.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
