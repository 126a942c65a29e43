/*
 * Robolectric tests for one-to-one chat between the signed-in user ADA and a second user GRACE,
 * whose side is a separate socket opened in setUp. setUp starts EventActivity so the app's own
 * socket registers with a "device" line. It then connects GRACE's socket, which registers too and
 * collects every "newMessage" payload into toGrace. Tests assert on that list and on the lines the
 * EventServer received. Popup screens are built from the intent the conversation started, and
 * their result intent is handed back with receiveResult, as the framework would on return.
 */
package events.linkry.activities.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import events.linkry.AppTestSupport;
import events.linkry.activities.EventActivity;
import events.linkry.activities.main.chat.popups.InfoShareActivity;
import events.linkry.activities.main.chat.popups.MeetingDetailsActivity;
import events.linkry.activities.main.chat.popups.MeetingSetupActivity;
import events.linkry.activities.main.chat.socket.MessageJsonFactory;
import events.linkry.adapters.places.PlaceSuggestionAdapter;
import events.linkry.irx.R;
import events.linkry.model.ConversationItem;
import events.linkry.model.chat.MessageExtra;
import eventserver.EventServer;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String ADA = "5a0000000000000000000001";
    private static final String GRACE = "5a0000000000000000000002";
    /**
     * Server returned by signIn; its received lines are polled to learn when each side has
     * registered and when a read receipt arrives.
     */
    private EventServer server;
    private Socket grace;
    /**
     * A copy-on-write list, because the socket listener appends from the client's event thread
     * while the test thread reads and sizes the list.
     */
    private final List<JSONObject> toGrace = new CopyOnWriteArrayList<>();
    private ConversationActivity conversation;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.signIn(null);
        EventActivity event = Robolectric.buildActivity(EventActivity.class).setup().get();
        // The conversation needs a signed-in, connected user, so setUp waits until the user name
        // is shown and the server has received the app's device registration.
        AppTestSupport.waitFor(() -> ((TextView) event.findViewById(R.id.userName)).length() > 0
                && server.received.stream().anyMatch(line -> line.startsWith("device")));
        grace = AppTestSupport.otherDevice();
        // GRACE's socket sends a device payload with its user id on every connect. The next wait
        // looks for that id among the server's lines, so messages sent later find a registered
        // recipient.
        grace.on(Socket.EVENT_CONNECT, args -> grace.emit("device", json("{\"userId\":\"" + GRACE + "\"}")));
        grace.on("newMessage", args -> toGrace.add((JSONObject) args[0]));
        grace.connect();
        AppTestSupport.waitFor(() -> server.received.stream().anyMatch(line -> line.contains(GRACE)));
        // Opens the conversation with GRACE; the first and last name extras become the label on
        // the replies that user sends.
        conversation = Robolectric.buildActivity(ConversationActivity.class, new Intent()
                .putExtra("_id", GRACE).putExtra("firstname", "Grace").putExtra("lastname", "Hopper")).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        grace.close();
        AppTestSupport.reset();
    }

    /**
     * Wraps JSONObject's checked exception so payloads can be built inline in listeners and
     * expressions.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void messagesGoToTheOtherSocketAndRepliesShowAsRead() throws Exception {
        ((EditText) conversation.findViewById(R.id.messageInput)).setText("Hello Grace");
        conversation.findViewById(R.id.btnSend).performClick();
        // Exactly one payload on GRACE's socket, carrying the text and sender ADA, proves the send
        // path.
        AppTestSupport.waitFor(() -> toGrace.size() == 1);
        assertEquals("Hello Grace", toGrace.get(0).getString("message"));
        assertEquals(ADA, toGrace.get(0).getString("sender"));
        // The reply from GRACE must appear as the second list row, labelled with the full name,
        // and the app must then send the server a "read" line.
        grace.emit("message", json("{\"recipient\":\"" + ADA + "\",\"sender\":\"" + GRACE + "\",\"type\":\"normal\",\"message\":\"Hi Ada\"}"));
        ListView messages = conversation.findViewById(R.id.messages);
        AppTestSupport.waitFor(() -> messages.getAdapter().getCount() == 2);
        assertEquals("Ada: Hello Grace", messages.getAdapter().getItem(0));
        assertEquals("Grace Hopper: Hi Ada", messages.getAdapter().getItem(1));
        AppTestSupport.waitFor(() -> server.received.stream().anyMatch(line -> line.startsWith("read")));
    }

    @Test
    public void sharingTheEmailAloneSendsItWithTheEventId() throws Exception {
        conversation.findViewById(R.id.btnShareInfo).performClick();
        Intent request = shadowOf(conversation).getNextStartedActivityForResult().intent;
        InfoShareActivity share = Robolectric.buildActivity(InfoShareActivity.class, request).setup().get();
        assertEquals("ada@example.org", ((TextView) share.findViewById(R.id.shareEmail)).getText().toString());
        // Clicking the email check box leaves only the email chosen, so the shared extras must
        // hold the email plus the event id and nothing else.
        share.findViewById(R.id.emailCheckBox).performClick();
        share.findViewById(R.id.shareBtn).performClick();
        shadowOf(conversation).receiveResult(request, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        AppTestSupport.waitFor(() -> toGrace.size() == 1);
        assertEquals("{\"email\":\"ada@example.org\",\"eventId\":\"58453ea5418ad300110bc20d\"}",
                toGrace.get(0).getJSONObject("extras").toString());
    }

    @Test
    public void aProposedMeetingCarriesSubjectTimeAndAPickedPlace() throws Exception {
        conversation.findViewById(R.id.btnMeeting).performClick();
        Intent request = shadowOf(conversation).getNextStartedActivityForResult().intent;
        MeetingSetupActivity setup = Robolectric.buildActivity(MeetingSetupActivity.class, request).setup().get();
        ((EditText) setup.findViewById(R.id.meetingSubject)).setText("Compilers");
        // Date and time go straight to the picker callbacks: year 2026, month 11, day 20, then 9 h
        // 5 min. The payload renders them unpadded as "9:5 20/11/2026".
        setup.onDateSet(null, 2026, 11, 20);
        setup.onTimeSet(null, 9, 5, 0);
        AutoCompleteTextView where = setup.findViewById(R.id.meetingWhere);
        where.setText("cafe");
        AppTestSupport.waitFor(() -> where.getAdapter().getCount() == 1);
        where.setText(((PlaceSuggestionAdapter) where.getAdapter()).getPrediction(0).getFullText(null));
        where.getOnItemClickListener().onItemClick(null, null, 0, 0);
        setup.findViewById(R.id.meetBtn).performClick();
        shadowOf(conversation).receiveResult(request, Activity.RESULT_OK, shadowOf(setup).getResultIntent());
        AppTestSupport.waitFor(() -> toGrace.size() == 1);
        JSONObject extras = toGrace.get(0).getJSONObject("extras");
        assertEquals("meeting", toGrace.get(0).getString("type"));
        assertEquals("Compilers|9:5 20/11/2026|Central Cafe, Market Square",
                extras.getString("subject") + "|" + extras.getString("when") + "|" + extras.getString("where"));
    }

    @Test
    public void acceptingAMeetingRepliesAndOpensTheCalendarButNotForOwnRequests() throws Exception {
        // A meeting request from GRACE; the details screen reads id, name, subject, when and where
        // from these extras.
        Intent meeting = new Intent().putExtra("id", GRACE).putExtra("name", "Grace Hopper")
                .putExtra("subject", "Compilers").putExtra("when", "9:5 20/11/2026").putExtra("where", "Central Cafe");
        MeetingDetailsActivity details = Robolectric.buildActivity(MeetingDetailsActivity.class, meeting).setup().get();
        assertEquals("Meet Grace Hopper", ((TextView) details.findViewById(R.id.meetingPopupTitle)).getText().toString());
        // Accepting sends GRACE a reply that quotes the subject, and starts an ACTION_EDIT
        // calendar intent.
        details.findViewById(R.id.btnMeetingPopupInterested).performClick();
        AppTestSupport.waitFor(() -> toGrace.size() == 1);
        assertEquals("Ada accepted your meeting about: \nCompilers", toGrace.get(0).getString("message"));
        Intent calendar = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        // The begin time is read back through Calendar fields. The month is compared as the raw
        // Calendar.MONTH value 11 and the time as 9:5, matching the picker inputs in the previous
        // test.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("2026-11-20 9:5", start.get(Calendar.YEAR) + "-" + start.get(Calendar.MONTH) + "-"
                + start.get(Calendar.DAY_OF_MONTH) + " " + start.get(Calendar.HOUR_OF_DAY) + ":" + start.get(Calendar.MINUTE));
        // The same intent with its id changed to ADA is the user's own request, for which both
        // answer buttons are hidden.
        MeetingDetailsActivity own = Robolectric.buildActivity(MeetingDetailsActivity.class, meeting.putExtra("id", ADA)).setup().get();
        assertEquals(View.GONE, own.findViewById(R.id.btnMeetingPopupInterested).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.btnMeetingPopupNotInterested).getVisibility());
    }

    @Test
    public void payloadsLeaveOutOptionalFieldsAndFailToNull() throws Exception {
        // With no message and no extras, the payload has neither key.
        JSONObject plain = MessageJsonFactory.buildMessageJson(GRACE, null, "normal", null);
        assertFalse(plain.has("message") || plain.has("extras"));
        MessageExtra phone = new MessageExtra();
        phone.setPhone("123");
        assertEquals("{\"phone\":\"123\",\"eventId\":\"58453ea5418ad300110bc20d\"}",
                MessageJsonFactory.buildMessageJson(GRACE, "hi", "info", phone).getJSONObject("extras").toString());
        // buildUserJson puts the signed-in user as sender, not its argument, while
        // buildRecipientJson uses the argument.
        assertEquals(ADA, MessageJsonFactory.buildUserJson(GRACE).getString("sender"));
        assertEquals(GRACE, MessageJsonFactory.buildRecipientJson(GRACE).getString("recipient"));
        // parseConversationItem returns null for null input and for extras that are not an object.
        // An object yields an item with a 24-character id, although the input carries none.
        assertNull(MessageJsonFactory.parseConversationItem(null));
        assertNull(MessageJsonFactory.parseConversationItem(json("{\"message\":\"x\",\"extras\":\"none\"}")));
        ConversationItem item = MessageJsonFactory.parseConversationItem(json("{\"message\":\"x\",\"extras\":{\"when\":\"now\"}}"));
        assertEquals(24, item.get_id().length());
        assertEquals("now", item.getExtras().getWhen());
        assertTrue(MessageJsonFactory.buildDeviceJson().getString("userId").equals(ADA));
    }
}
