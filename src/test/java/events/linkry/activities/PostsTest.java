/*
 * Robolectric tests for the post screens: session post lists filtered by type, likes and their
 * offline record, cached versus forced refresh, detail screens opened with an empty cache, and
 * publishing a post with an image. Each test signs in before it runs and resets through
 * AppTestSupport after it. Outcomes are checked on screen and through AppTestSupport.http, whose
 * replies are searched as plain text. Session screens are built by sessionPosts and read row by
 * row with message.
 */
package events.linkry.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import events.linkry.AppTestSupport;
import events.linkry.activities.event.exhibitors.ExhibitorDetailsActivity;
import events.linkry.activities.event.feed.comments.CommentsActivity;
import events.linkry.activities.event.speakers.SpeakerDetailsActivity;
import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.sync.LikePostInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /**
     * Event id used as the session id, as the exhibitor's event and in the server feed URL.
     */
    private static final String EVENT = "58453ea5418ad300110bc20d";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.signIn(null);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Builds a SessionPostsActivity with this event as sessionId and the given postsType, and runs
     * it through setup(), so callers get a screen that is already created and resumed.
     */
    private static ActivityController<SessionPostsActivity> sessionPosts(String type) {
        return Robolectric.buildActivity(SessionPostsActivity.class,
                new Intent().putExtra("sessionId", EVENT).putExtra("postsType", type)).setup();
    }

    /**
     * Reads the postMessage text of the child view at this index. Child indexes match adapter
     * positions only while every row is laid out, which holds for the one or two rows these lists
     * show.
     */
    private static String message(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.postMessage)).getText().toString();
    }

    @Test
    public void sessionPostsShowSurveysOnlyUnderTypeSurveyAndLikesMoveTheCountOrAreRecorded() throws Exception {
        // Type "survey" must yield just the two survey posts, in this order.
        ActivityController<SessionPostsActivity> controller = sessionPosts("survey");
        RecyclerView list = controller.get().findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Our survey is open", message(list, 0));
        assertEquals("Would you come again?", message(list, 1));
        controller.destroy();
        controller = sessionPosts("posts");
        RecyclerView posts = controller.get().findViewById(R.id.list);
        AppTestSupport.waitFor(() -> posts.getChildCount() == 1);
        assertEquals("Slides of the keynote are up", message(posts, 0));
        // A like on a post the server still has moves the count from 0 to 1, and the server copy
        // then reports one like.
        posts.getChildAt(0).findViewById(R.id.likesCount).performClick();
        AppTestSupport.waitFor(() -> ((TextView) posts.getChildAt(0).findViewById(R.id.likesCount)).getText().toString().equals("1 likes"));
        assertTrue(AppTestSupport.http("GET", "posts/5b0000000000000000000009", "x", null).contains("\"likes\":1"));
        // Once the post is gone from the server, the second like cannot be delivered. A
        // LikePostInfo naming the post id is stored instead, and the shown count stays at 1.
        AppTestSupport.http("DELETE", "posts/5b0000000000000000000009", "x", null);
        posts.getChildAt(0).findViewById(R.id.likesCount).performClick();
        AppTestSupport.waitFor(() -> AppUtils.getRealm().where(LikePostInfo.class).findFirst() != null);
        assertEquals("5b0000000000000000000009", AppUtils.getRealm().where(LikePostInfo.class).findFirst().getUpdate_ID());
        assertEquals("1 likes", ((TextView) posts.getChildAt(0).findViewById(R.id.likesCount)).getText().toString());
        controller.destroy();
    }

    @Test
    public void forcedRefreshReplacesTheSessionsCachedPosts() throws Exception {
        ActivityController<SessionPostsActivity> controller = sessionPosts("posts");
        RecyclerView list = controller.get().findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        // The like is made directly on the server, so the screen can only learn of it by fetching
        // again.
        AppTestSupport.http("POST", "posts/5b0000000000000000000009/like", "x", "");
        // A plain refresh must keep the cached count of 0. The always-true wait gives pending work
        // a turn before the check.
        controller.get().presenter.refresh();
        AppTestSupport.waitFor(() -> true);
        assertEquals("0 likes", ((TextView) list.getChildAt(0).findViewById(R.id.likesCount)).getText().toString());
        AppTestSupport.http("DELETE", "posts/5b0000000000000000000009", "x", null);
        // forceRefresh after the server-side delete must empty the list and also remove the post
        // from the Realm cache, not only from the adapter.
        controller.get().presenter.forceRefresh();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(null, AppUtils.getRealm().where(Feed.class).equalTo("_id", "5b0000000000000000000009").findFirst());
        controller.destroy();
    }

    @Test
    public void detailsScreensReadTheServerWhenNothingIsCached() throws Exception {
        // The three screens start with nothing cached, so the texts they show must come from the
        // server by id. The waits end once the post body and both titles are filled.
        Activity speaker = Robolectric.buildActivity(SpeakerDetailsActivity.class,
                new Intent().putExtra("_id", "5d0000000000000000000002")).setup().get();
        Activity exhibitor = Robolectric.buildActivity(ExhibitorDetailsActivity.class,
                new Intent().putExtra("_id", "5e0000000000000000000001").putExtra("eventId", EVENT)).setup().get();
        Activity post = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("_id", "5b0000000000000000000009")).setup().get();
        AppTestSupport.waitFor(() -> ((TextView) post.findViewById(R.id.body)).length() > 0);
        AppTestSupport.waitFor(() -> ((TextView) speaker.findViewById(R.id.title)).getText().toString().equals("Tim Berners-Lee"));
        AppTestSupport.waitFor(() -> ((TextView) exhibitor.findViewById(R.id.title)).getText().toString().equals("Engines Ltd"));
        assertEquals("Slides of the keynote are up", ((TextView) post.findViewById(R.id.body)).getText().toString());
    }

    @Test
    public void aPublishedPostWithAnImageReachesTheServerAndTheFeed() throws Exception {
        // With the image switch on, pressing pick starts a picker activity; the shadow records it
        // and the test answers it itself.
        PublishPostActivity activity = Robolectric.buildActivity(PublishPostActivity.class).setup().get();
        ((SwitchCompat) activity.findViewById(R.id.imageToggle)).setChecked(true);
        activity.findViewById(R.id.btnPickImage).performClick();
        Uri image = Uri.parse("content://pictures/1");
        // The three-byte stream is registered for the content URI before the picker result is
        // delivered, because the activity reads the image once it receives the URI.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        // Publishing waits until the upload has reached 100 and its progress bar is hidden.
        AppTestSupport.waitFor(() -> activity.imageLoadingProgressBar.getProgress() == 100);
        AppTestSupport.waitFor(() -> activity.imageLoadingProgressBar.getVisibility() == View.GONE);
        ((EditText) activity.findViewById(R.id.postText)).setText("Hello from the hall");
        activity.findViewById(R.id.btnPublish).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        // The server's images feed must hold both the new text and an /uploads/ path, which shows
        // that the text and the image both arrived.
        String feed = AppTestSupport.http("GET", "events/" + EVENT + "/feed?type=images", "x", null);
        assertTrue(feed, feed.contains("Hello from the hall") && feed.contains("/uploads/"));
    }
}
