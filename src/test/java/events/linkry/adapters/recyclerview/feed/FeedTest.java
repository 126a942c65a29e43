/*
 * Robolectric tests for the event feed shown inside EventActivity: ordering and filters, refresh
 * and its throttle, likes and refused likes, server pushes, poll votes and result shares, and
 * deleting and editing own posts, plus where row actions lead. setUp signs in, starts
 * EventActivity and waits for more than eight rows; tearDown destroys the activity before
 * resetting. Rows are found by message text through row, which looks only at laid-out children.
 * Refreshes are driven through the FeedFragment's presenter.
 */
package events.linkry.adapters.recyclerview.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import events.linkry.AppTestSupport;
import events.linkry.activities.EventActivity;
import events.linkry.activities.SessionPostsActivity;
import events.linkry.activities.event.feed.SharePostActivity;
import events.linkry.activities.event.feed.hashtags.HashTagActivity;
import events.linkry.activities.event.feed.polls.PollDetailsActivity;
import events.linkry.adapters.recyclerview.event.subadapters.PollChoicesAdapter;
import events.linkry.fragments.event.feed.FeedFragment;
import events.linkry.helpers.AppUtils;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.sync.LikePostInfo;
import eventserver.EventServer;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The very tall screen lets the RecyclerView lay out every feed row as a child, which row and the
 * getChildAt calls depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class FeedTest {

    private static final String ADA = "5a0000000000000000000001";
    private static final String GRACE = "5a0000000000000000000002";
    private ActivityController<EventActivity> controller;
    private EventActivity activity;
    private RecyclerView list;
    private EventServer server;
    /**
     * Volatile, so a value written on whatever thread EventBus delivers on is seen by the test's
     * wait condition.
     */
    private volatile String notifiedEvent;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.signIn(null);
        controller = Robolectric.buildActivity(EventActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getChildCount() > 8);
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        AppTestSupport.reset();
    }

    private FeedFragment fragment() {
        return (FeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.feedFragment);
    }

    /**
     * Scans laid-out children for a FeedRowViewHolder whose message matches exactly. It returns
     * null when none does, which tests use to wait for a row to disappear.
     */
    private EventHashTagsAdapter.FeedRowViewHolder row(String message) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof EventHashTagsAdapter.FeedRowViewHolder
                    && ((EventHashTagsAdapter.FeedRowViewHolder) holder).postMessage.getText().toString().equals(message)) {
                return (EventHashTagsAdapter.FeedRowViewHolder) holder;
            }
        }
        return null;
    }

    /**
     * Consumes the next started intent like ListsTest's helper, but keeps the full class name and
     * the Bundle's own toString.
     */
    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getExtras();
    }

    @Test
    public void showsPinnedFirstThenNewestAndEachFilterItsRows() throws Exception {
        // Position 0 is not a post: posts are read from getFeed(1) onward. The pinned welcome post
        // comes first, a survey second and the user's own post last.
        EventHashTagsAdapter adapter = (EventHashTagsAdapter) list.getAdapter();
        assertEquals("summit", adapter.hashtag);
        assertEquals("Welcome to the summit! #summit", adapter.getFeed(1).getMessage());
        assertEquals("Would you come again?", adapter.getFeed(2).getMessage());
        assertEquals("Great first talk #summit", adapter.getFeed(adapter.getItemCount() - 1).getMessage());
        Spinner filter = activity.findViewById(R.id.feedFilter);
        // Filter index 4 leaves a count of five, so four posts are checked as polls. Index 2 gives
        // six posts and index 3 one, since each count includes the first item.
        filter.setSelection(4);
        AppTestSupport.waitFor(() -> adapter.getItemCount() == 5);
        for (int i = 1; i < 5; i++) assertTrue(adapter.getFeed(i).is_poll());
        filter.setSelection(2);
        AppTestSupport.waitFor(() -> adapter.getItemCount() == 7);
        filter.setSelection(3);
        AppTestSupport.waitFor(() -> adapter.getItemCount() == 2);
        assertEquals("The main hall", adapter.getFeed(1).getMessage());
        filter.setSelection(5);
        // Index 5 is checked only through Prefs: the wait ends once isRefreshDue is false for
        // eventFeedvideos.
        AppTestSupport.waitFor(() -> !Prefs.isRefreshDue("eventFeedvideos"));
    }

    @Test
    public void pullToRefreshFetchesPastTheThrottleAndLikesMoveTheCount() throws Exception {
        // GRACE likes the post on the server. refresh() keeps the cached "0 likes", while
        // forceRefresh gets past the throttle and shows 1. A tap by ADA then takes the count to 2
        // on screen and on the server, and a second tap takes it back to 1.
        AppTestSupport.http("POST", "posts/5b0000000000000000000003/like", GRACE, "");
        fragment().presenter.refresh();
        AppTestSupport.waitFor(() -> true);
        assertEquals("0 likes", row("The main hall").likesCount.getText().toString());
        fragment().presenter.forceRefresh();
        AppTestSupport.waitFor(() -> row("The main hall").likesCount.getText().toString().equals("1 likes"));
        row("The main hall").likesCount.performClick();
        AppTestSupport.waitFor(() -> row("The main hall").likesCount.getText().toString().equals("2 likes"));
        assertTrue(AppTestSupport.http("GET", "posts/5b0000000000000000000003", ADA, null).contains("\"likes\":2"));
        row("The main hall").likesCount.performClick();
        AppTestSupport.waitFor(() -> row("The main hall").likesCount.getText().toString().equals("1 likes"));
    }

    @Test
    public void fetchesStillRunningWhenTheFeedIsReleasedAreDropped() throws Exception {
        // Two forced fetches are started and the presenter is released before they can answer.
        // After a one-second wait the Realm copy still has 0 likes, so results arriving after
        // release are not written.
        AppTestSupport.http("POST", "posts/5b0000000000000000000003/like", GRACE, "");
        fragment().presenter.forceRefresh();
        fragment().presenter.forceRefresh();
        fragment().presenter.release();
        long answered = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(0, AppUtils.getRealm().where(Feed.class).equalTo("_id", "5b0000000000000000000003").findFirst().getLikes());
    }

    /**
     * EventBus subscriber, registered only in the push test, that keeps the event id of the last
     * notification bundle.
     */
    @Subscribe
    public void onNotification(Bundle extras) {
        notifiedEvent = extras.getString("event_ID");
    }

    @Test
    public void theServersPushesBringNewPostsAndDropDeletedOnes() throws Exception {
        // Pushes reach the app only after its socket has registered, hence the wait for a "device"
        // line before posting as GRACE.
        AppTestSupport.waitFor(() -> server.received.stream().anyMatch(event -> event.startsWith("device")));
        EventBus.getDefault().register(this);
        AppTestSupport.http("POST", "events/58453ea5418ad300110bc20d/posts", GRACE, "{\"message\":\"Coffee is served\"}");
        // A post pushed by the server must appear as a row and also raise a notification for this
        // event.
        AppTestSupport.waitFor(() -> row("Coffee is served") != null && "58453ea5418ad300110bc20d".equals(notifiedEvent));
        AppTestSupport.http("DELETE", "posts/5b0000000000000000000003", GRACE, null);
        long pushed = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > pushed);
        // After the server-side delete, a pause and resume must run before the row goes. The feed
        // then has nine items.
        controller.pause().resume();
        AppTestSupport.waitFor(() -> row("The main hall") == null);
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void aLikeTheServerRefusesIsRecorded() throws Exception {
        // The post is deleted on the server first, so the like fails. A LikePostInfo with the post
        // id and isLike true is stored, and the count stays 0.
        AppTestSupport.http("DELETE", "posts/5b0000000000000000000003", GRACE, null);
        row("The main hall").likesCount.performClick();
        AppTestSupport.waitFor(() -> AppUtils.getRealm().where(LikePostInfo.class).findFirst() != null);
        LikePostInfo info = AppUtils.getRealm().where(LikePostInfo.class).findFirst();
        assertEquals("5b0000000000000000000003", info.getUpdate_ID());
        assertTrue(info.isLike());
        assertEquals("0 likes", row("The main hall").likesCount.getText().toString());
    }

    @Test
    public void deletingAnOwnPostRemovesItFromScreenCacheAndServer() throws Exception {
        EventHashTagsAdapter.FeedRowViewHolder own = row("Great first talk #summit");
        // The options button shows only on the user's own post. Delete goes through the menu
        // listener and the confirmation's positive button. The row and the Realm copy must be gone
        // at once, while the server's 404 is awaited.
        assertEquals(View.VISIBLE, own.itemView.findViewById(R.id.btnOptions).getVisibility());
        assertEquals(View.GONE, row("The main hall").itemView.findViewById(R.id.btnOptions).getVisibility());
        Feed feed = own.adapter.getFeed(own.getAdapterPosition());
        FeedItemMenuListener.create((EventHashTagsAdapter.EventFeedViewHolder) own, feed).onMenuItemClick(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> row("Great first talk #summit") == null);
        assertNull(AppUtils.getRealm().where(Feed.class).equalTo("_id", "5b0000000000000000000002").findFirst());
        AppTestSupport.waitFor(() -> {
            try {
                // http's checked exception is rethrown unchecked inside the wait condition.
                return AppTestSupport.http("GET", "posts/5b0000000000000000000002", ADA, null).startsWith("404");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aPollVoteIsCountedOnTheServerAndKeptOverARefreshAndAnEmptyOneIsNot() throws Exception {
        // Voting before any choice is picked is the empty vote that must not count; the
        // half-second pause lets it reach the server before real choices are made.
        row("Which track next?").voteButton.performClick();
        long answered = System.currentTimeMillis() + 500;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > answered);
        EventHashTagsAdapter.FeedRowViewHolder poll = row("Which track next?");
        // Choices 0 and 1 are both selected before the vote. The server copy must then show four
        // voters and two answers for Hardware, and the vote button hides.
        poll.choicesList.getChildAt(0).performClick();
        poll.choicesList.getChildAt(1).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(0xFF212121, ((TextView) poll.choicesList.getChildAt(0).findViewById(R.id.voteChoiceText)).getCurrentTextColor());
        poll.voteButton.performClick();
        AppTestSupport.waitFor(() -> row("Which track next?").voteButton.getVisibility() == View.GONE);
        String stored = AppTestSupport.http("GET", "posts/5b0000000000000000000004", ADA, null);
        assertTrue(stored, stored.contains("\"voters\":4") && stored.contains("\"title\":\"Hardware\",\"totalAnswers\":2"));
        // A like from GRACE plus forceRefresh shows that a fresh fetch landed; the vote button
        // must still be hidden after it.
        AppTestSupport.http("POST", "posts/5b0000000000000000000004/like", GRACE, "");
        fragment().presenter.forceRefresh();
        AppTestSupport.waitFor(() -> row("Which track next?").likesCount.getText().toString().equals("1 likes"));
        assertEquals(View.GONE, row("Which track next?").voteButton.getVisibility());
    }

    @Test
    public void satisfactionResultsShowEachChoicesShareUntilTurnedOff() throws Exception {
        Realm realm = AppUtils.getRealm();
        // Answer counts 3 and 1 are written straight into Realm, so the shares are 3 of 4 = 75%
        // and 1 of 4 = 25%. updateResults(false, false) then hides the result text.
        Feed lunch = realm.where(Feed.class).equalTo("_id", "5b0000000000000000000006").findFirst();
        realm.beginTransaction();
        lunch.getChoices().get(0).setTotalAnswers(3);
        lunch.getChoices().get(1).setTotalAnswers(1);
        realm.commitTransaction();
        AppTestSupport.waitFor(() -> true);
        RecyclerView choices = row("How was lunch?").choicesList;
        ((PollChoicesAdapter) choices.getAdapter()).updateResults(true, true);
        AppTestSupport.waitFor(() -> true);
        assertEquals("75%", ((TextView) choices.getChildAt(0).findViewById(R.id.results)).getText().toString());
        assertEquals("25%", ((TextView) choices.getChildAt(1).findViewById(R.id.results)).getText().toString());
        ((PollChoicesAdapter) choices.getAdapter()).updateResults(false, false);
        AppTestSupport.waitFor(() -> true);
        assertEquals(View.GONE, choices.getChildAt(0).findViewById(R.id.results).getVisibility());
    }

    @Test
    public void rowActionsOpenTheirScreens() throws Exception {
        EventHashTagsAdapter.FeedRowViewHolder own = row("Great first talk #summit");
        Feed feed = own.adapter.getFeed(own.getAdapterPosition());
        FeedItemMenuListener.create((EventHashTagsAdapter.EventFeedViewHolder) own, feed).onMenuItemClick(new RoboMenuItem(R.id.edit));
        // peek leaves the intent queued, so opened still consumes and checks it, while edit is
        // kept to build the editor at the end.
        Intent edit = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SharePostActivity.class.getName() + " Bundle[{feedId=5b0000000000000000000002, edit=true}]", opened());
        // The first child, ahead of the posts, opens HashTagActivity.
        list.getChildAt(0).performClick();
        assertTrue(opened().startsWith(HashTagActivity.class.getName()));
        // The survey button opens session posts for this event with type survey, the screen
        // PostsTest drives.
        row("Our survey is open").itemView.findViewById(R.id.btnStartSurvey).performClick();
        assertEquals(SessionPostsActivity.class.getName() + " Bundle[{sessionId=58453ea5418ad300110bc20d, postsType=survey}]", opened());
        // Tapping a choice of the lunch poll opens PollDetailsActivity for result with the poll's
        // id.
        row("How was lunch?").choicesList.getChildAt(1).performClick();
        Intent poll = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PollDetailsActivity.class.getName(), poll.getComponent().getClassName());
        assertEquals("5b0000000000000000000006", poll.getStringExtra("_id"));
        AppTestSupport.waitFor(() -> true);
        // whoLiked shows a dialog whose list holds the likers' names.
        own.itemView.findViewById(R.id.whoLiked).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog likers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Grace Hopper", likers.getListView().getAdapter().getItem(0));
        // The editor built from the peeked intent saves the new text, and the feed must then show
        // it as a row.
        SharePostActivity editor = Robolectric.buildActivity(SharePostActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.firstField)).setText("Great second talk");
        editor.findViewById(R.id.btnSave).performClick();
        AppTestSupport.waitFor(() -> row("Great second talk") != null);
    }
}
