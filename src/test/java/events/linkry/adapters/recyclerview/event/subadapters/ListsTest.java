/*
 * Robolectric tests for list screens reached from the event: exhibitors and the interactive map,
 * meetings edited and deleted on the server, favorites with their selection, and notifications.
 * setUp signs in, starts EventActivity and waits until the user and event names are shown, before
 * any list screen is built. Tests read rows through list and text, and check where a tap leads
 * through opened, which turns the next started intent into a short string that can be compared.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import events.linkry.AppTestSupport;
import events.linkry.activities.EventActivity;
import events.linkry.activities.InteractiveMapViewer;
import events.linkry.activities.event.CreateMeetingActivity;
import events.linkry.activities.event.MeetingsActivity;
import events.linkry.activities.event.NotificationsActivity;
import events.linkry.activities.event.exhibitors.ExhibitorsActivity;
import events.linkry.activities.main.FavoritesActivity;
import events.linkry.helpers.spans.FontColorSpan;
import events.linkry.helpers.spans.MentionSpan;
import events.linkry.irx.R;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private static final String ADA = "5a0000000000000000000001";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.signIn(null);
        EventActivity event = Robolectric.buildActivity(EventActivity.class).setup().get();
        AppTestSupport.waitFor(() -> ((TextView) event.findViewById(R.id.userName)).length() > 0
                && ((TextView) event.findViewById(R.id.eventName)).length() > 0);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Waits until the list has laid out at least one row, so callers can index its children at
     * once.
     */
    private static RecyclerView list(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Consumes the next started intent and renders it as the simple class name followed by its
     * extras sorted by key. The TreeMap keeps that order fixed whatever order the Bundle yields,
     * and replaceAll strips everything up to the last dot. For example, the class
     * events.linkry.activities.event.exhibitors.ExhibitorDetailsActivity becomes
     * ExhibitorDetailsActivity.
     */
    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Map<String, Object> extras = new TreeMap<>();
        for (String key : intent.getExtras().keySet()) extras.put(key, intent.getExtras().get(key));
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + extras;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void exhibitorsListAndMapLinksOpenTheirDetails() throws Exception {
        ExhibitorsActivity exhibitors = Robolectric.buildActivity(ExhibitorsActivity.class).setup().get();
        RecyclerView list = list(exhibitors);
        assertEquals(2, list.getChildCount());
        assertEquals("Compilers Inc", text(list, 1, R.id.sponsorName));
        // Tapping the second row opens its details with its id, the event id and type EXHIBITORS.
        list.getChildAt(1).performClick();
        assertEquals("ExhibitorDetailsActivity {_id=5e0000000000000000000002, eventId=58453ea5418ad300110bc20d, type=EXHIBITORS}",
                opened(exhibitors));
        InteractiveMapViewer map = Robolectric.buildActivity(InteractiveMapViewer.class).setup().get();
        // The map viewer's WebView is the first child of the content frame. Its last loaded URL is
        // fetched from the "events/" path onward, to check that the page links to the first
        // exhibitor by anchor.
        WebView web = (WebView) ((android.view.ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(AppTestSupport.http("GET", page.substring(page.indexOf("events/")), ADA, null).contains("href=\"#exhibitor-5e0000000000000000000001\""));
        // Reporting a finished load with that anchor appended makes the viewer open the exhibitor
        // whose id follows "exhibitor-".
        shadowOf(web).getWebViewClient().onPageFinished(web, page + "#exhibitor-5e0000000000000000000001");
        assertTrue(opened(map).contains("_id=5e0000000000000000000001"));
    }

    @Test
    public void meetingsAreEditedAndDeletedOnTheServer() throws Exception {
        AppCompatActivity meetings = Robolectric.buildActivity(MeetingsActivity.class).setup().get();
        RecyclerView list = list(meetings);
        assertEquals("Central Cafe, Market Square", text(list, 0, R.id.meetingWhere));
        MeetingsAdapter.MeetingsViewHolder first = (MeetingsAdapter.MeetingsViewHolder) list.getChildViewHolder(list.getChildAt(0));
        // The menu listener is driven directly with a RoboMenuItem, skipping the popup; edit
        // starts CreateMeetingActivity for result with the meeting id.
        MeetingMenuListener.create(first).onMenuItemClick(new RoboMenuItem(R.id.edit));
        Intent edit = shadowOf(meetings).getNextStartedActivityForResult().intent;
        assertEquals("5g0000000000000000000001", edit.getStringExtra("meetingId"));
        CreateMeetingActivity editor = Robolectric.buildActivity(CreateMeetingActivity.class, edit).setup().get();
        EditText subject = editor.findViewById(R.id.firstField);
        // The editor must load the meeting before the subject is changed. Saving must then finish
        // with RESULT_OK and store the new subject on the server.
        AppTestSupport.waitFor(() -> subject.length() > 0);
        subject.setText("Compilers and tea");
        editor.findViewById(R.id.btnSave).performClick();
        AppTestSupport.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(AppTestSupport.http("GET", "meetings/5g0000000000000000000001", ADA, null).contains("Compilers and tea"));
        // Delete asks for confirmation. After the positive button the list drops to one row, and
        // http's reply, which starts with the status code, reads "200 null" for the removed id.
        MeetingMenuListener.create(first).onMenuItemClick(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("200 null", AppTestSupport.http("GET", "meetings/5g0000000000000000000001", ADA, null));
    }

    @Test
    public void favoritesOpenChatAndProfileAndKeepTheSelection() throws Exception {
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = list(favorites);
        assertEquals("Grace Hopper", text(list, 0, R.id.attendeeName));
        Spanned position = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.attendeePosition)).getText();
        assertEquals("Engineer @Navy", position.toString());
        // The mention span starts at index 9, because "Engineer " is nine characters, so it covers
        // "@Navy". The second row keeps a bare "@".
        assertEquals(9, position.getSpanStart(position.getSpans(0, position.length(), MentionSpan.class)[0]));
        assertEquals("Mathematician @", text(list, 1, R.id.attendeePosition));
        // The chat button opens a conversation with the attendee's id and names, while a tap on
        // the row opens the profile by userId.
        list.getChildAt(0).findViewById(R.id.btnChat).performClick();
        assertEquals("ConversationActivity {_id=5a0000000000000000000002, firstname=Grace, lastname=Hopper}", opened(favorites));
        list.getChildAt(1).performClick();
        assertEquals("AttendeeProfileActivity {userId=5a0000000000000000000003}", opened(favorites));
        TextView header = favorites.findViewById(R.id.header);
        // A header tap and a data change come before the check boxes are set, and the pauses let
        // queued work run between steps. The header text after the second tap is pinned to "1
        // selected".
        header.performClick();
        AppTestSupport.waitFor(() -> true);
        list.getAdapter().notifyDataSetChanged();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkBox)).setChecked(true);
        AppTestSupport.waitFor(() -> true);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkBox)).setChecked(true);
        header.performClick();
        assertEquals("1 selected", header.getText().toString());
    }

    @Test
    public void notificationsShowStyledTitlesAndDatesAndOpenTheirPost() throws Exception {
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = list(notifications);
        Spanned title = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText();
        assertEquals("Grace Hopper liked your post", title.toString());
        // The title carries two font-colour spans, and tapping the notification opens the comments
        // of the post it refers to.
        assertEquals(2, title.getSpans(0, title.length(), FontColorSpan.class).length);
        assertTrue(text(list, 0, R.id.date).startsWith("December 1"));
        list.getChildAt(0).performClick();
        assertEquals("CommentsActivity {_id=5b0000000000000000000002}", opened(notifications));
    }
}
