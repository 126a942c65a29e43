/*
 * Runs EventActivity under Robolectric against a freshly started EventServer. Each test begins
 * once the user and event names have loaded. The tests check the loaded texts and speaker rows,
 * the screens the drawer and the survey panel open, and the event refresh and unread count that
 * arrive through the socket. tearDown destroys the activity and then clears the cache, EventBus
 * and socket, so the next test starts empty.
 */
package events.linkry.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import events.linkry.AppTestSupport;
import events.linkry.activities.event.exhibitors.ExhibitorsActivity;
import events.linkry.activities.event.speakers.SpeakerDetailsActivity;
import events.linkry.activities.main.FavoritesActivity;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import eventserver.EventServer;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    private EventServer server;
    private ActivityController<EventActivity> controller;
    private EventActivity activity;

    @Before
    public void setUp() throws Exception {
        // With a null seed, EventServer.start decides which data the server holds.
        server = AppTestSupport.signIn(null);
        controller = Robolectric.buildActivity(EventActivity.class).setup();
        activity = controller.get();
        // The loads go over HTTP on an I/O thread and are delivered to the main looper, so the
        // test waits, idling that looper, until both names are filled in.
        AppTestSupport.waitFor(() -> text(R.id.userName).length() > 0 && text(R.id.eventName).length() > 0);
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed first, so its teardown still finds the EventBus instance and
        // socket that reset clears afterwards.
        controller.destroy();
        AppTestSupport.reset();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserEventAndTwoOfThreeSpeakers() {
        assertEquals("Ada Lovelace", text(R.id.userName));
        assertEquals("Linkry Summit 2026", text(R.id.eventName));
        RecyclerView speakers = activity.findViewById(R.id.speakersList);
        // The child count counts attached row views, so it checks how many speaker rows the list
        // shows.
        assertEquals(2, speakers.getChildCount());
        speakers.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeakerDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked row must pass this _id extra on to the speaker screen.
        assertEquals("5d0000000000000000000002", opened.getStringExtra("_id"));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndHideClosesIt() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.findViewById(R.id.menuExhibitors).performClick();
        assertEquals(ExhibitorsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.menuFavorites).performClick();
        assertEquals(FavoritesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A one-element array lets the anonymous listener write the state, which a plain local
        // variable captured from outside could not allow.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        activity.findViewById(R.id.btnHideDrawer).performClick();
        // The listener is added after the menu clicks, so SETTLING here comes only from the hide
        // button starting to close the drawer.
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
    }

    @Test
    public void surveyPanelShowsAcceptOpensTheSurveyAndLaterHidesIt() throws Exception {
        View panel = activity.findViewById(R.id.actionPanel);
        // The panel appears only after the pending-survey reply reaches the main thread.
        AppTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btnAccept).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionPostsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("survey", opened.getStringExtra("postsType"));
        // Accept hides the panel at once, without waiting on the server.
        assertEquals(View.GONE, panel.getVisibility());
        // The panel is shown again by hand so that the effect of Later can be seen. Waiting on a
        // condition that is always true idles the looper once.
        panel.setVisibility(View.VISIBLE);
        AppTestSupport.waitFor(() -> true);
        activity.findViewById(R.id.btnLater).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void thePanelShowsForASurveyPollThatTheSurveyScreenListsThoughNotInTheEvent() throws Exception {
        JsonObject seed;
        try (InputStream in = EventServer.class.getResourceAsStream("/eventserver/seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The post at index 7 of the seed loses its eventId, and the panel is still expected to
        // appear.
        seed.getAsJsonArray("posts").get(7).getAsJsonObject().remove("eventId");
        // signIn stops the setUp server and starts a new one. setUp's activity stays alive until
        // tearDown.
        AppTestSupport.signIn(seed.toString());
        ActivityController<EventActivity> surveyed = Robolectric.buildActivity(EventActivity.class).setup();
        AppTestSupport.waitFor(() -> surveyed.get().findViewById(R.id.actionPanel).getVisibility() == View.VISIBLE);
        // Only this extra activity is destroyed here; tearDown destroys setUp's.
        surveyed.destroy();
    }

    @Test
    public void socketUpdatesRefreshTheEventAndCountNewMessages() throws Exception {
        JsonObject changes = new JsonObject();
        changes.addProperty("name", "Linkry Summit 2027");
        // The server must have received the app's "device" registration before it can push the
        // update to this activity.
        AppTestSupport.waitFor(() -> server.received.stream().anyMatch(event -> event.startsWith("device")));
        server.updateEvent("58453ea5418ad300110bc20d", changes);
        AppTestSupport.waitFor(() -> text(R.id.eventName).equals("Linkry Summit 2027"));

        Socket grace = AppTestSupport.otherDevice();
        // The emit is tied to the connect event, so the other user's registration is sent only
        // once the socket is open.
        grace.on(Socket.EVENT_CONNECT, args -> grace.emit("device", json("{\"userId\":\"5a0000000000000000000002\"}")));
        grace.connect();
        // The message is sent only after the server records that registration, so it has a known
        // sender.
        AppTestSupport.waitFor(() -> server.received.stream().anyMatch(event -> event.contains("5a0000000000000000000002")));
        grace.emit("message", json("{\"recipient\":\"" + Prefs.getCurrentUserId()
                + "\",\"sender\":\"5a0000000000000000000002\",\"type\":\"normal\",\"message\":\"Hi Ada\"}"));
        AppTestSupport.waitFor(() -> text(R.id.unreadMessages).equals("Unread messages: 1"));
        AppTestSupport.waitFor(() -> server.received.stream().anyMatch(event -> event.startsWith("delivered")));
        // The app's "delivered" acknowledgement has to name the message's sender.
        assertTrue(server.received.stream().anyMatch(event -> event.startsWith("delivered") && event.contains("5a0000000000000000000002")));
        grace.close();
    }

    /**
     * The JSONObject constructor throws a checked exception, so it is wrapped to be usable inside
     * the lambdas above.
     */
    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
