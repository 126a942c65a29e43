/*
 * Runs the event's main screen. onCreate binds the views, sends the seven drawer entries to
 * onClick and lists the speakers, then hands loading to an EventPresenter; onCurrentUserLoaded and
 * showEvent fill the header and speaker list when they are called. Socket listeners for
 * "eventUpdate" and "newMessage" are attached in onCreate and removed in onDestroy. Their
 * callbacks switch to the main thread before touching views. A pending-survey check controls the
 * action panel, and onDestroy stops that check and releases the presenter before ButterKnife
 * unbinds the views.
 */
package events.linkry.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import events.linkry.activities.event.MeetingsActivity;
import events.linkry.activities.event.NotificationsActivity;
import events.linkry.activities.event.exhibitors.ExhibitorsActivity;
import events.linkry.activities.main.FavoritesActivity;
import events.linkry.activities.main.chat.socket.MessageJsonFactory;
import events.linkry.adapters.recyclerview.event.subadapters.SpeakersAdapter;
import events.linkry.app.App;
import events.linkry.helpers.ErrorHandler;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.event.EventItem;
import events.linkry.model.event.EventsModel;
import events.linkry.model.user.CurrentUser;
import io.reactivex.disposables.Disposable;
import io.socket.emitter.Emitter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the event with its speakers and feed, the survey panel, and a drawer that opens
 * the other screens. The event follows the server's socket updates while this screen lives.
 */
public class EventActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by EventActivity_ViewBinding during ButterKnife.bind and set to null on unbind, so they
     * can be used only between those two calls.
     */
    DrawerLayout drawerLayout;
    View actionPanel;
    private EventPresenter presenter;
    private SpeakersAdapter speakersAdapter;
    private Unbinder unbinder;
    private Disposable surveyFlag;
    /**
     * Kept as fields because the socket's off must receive the same listener instances that on
     * received; new instances would leave the first ones attached.
     */
    private final Emitter.Listener updateHandler = EventSocketUpdateHandler.create(this);
    private final Emitter.Listener messageHandler = EventSocketMessageHandler.create(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // Must come before drawerLayout is used on the next line, because the binding class is
        // what assigns it.
        unbinder = ButterKnife.bind(this);
        drawerLayout.addDrawerListener(new DrawerKeyboardHider(this));
        // Every drawer entry goes to onClick, where menuNotifications has no case of its own and
        // opens notifications through the default branch.
        for (int id : new int[]{R.id.menuSessionPosts, R.id.menuPublish, R.id.menuExhibitors, R.id.menuMap,
                R.id.menuMeetings, R.id.menuFavorites, R.id.menuNotifications}) {
            findViewById(id).setOnClickListener(this);
        }
        speakersAdapter = new SpeakersAdapter(this);
        RecyclerView speakersList = findViewById(R.id.speakersList);
        speakersList.setLayoutManager(new LinearLayoutManager(this));
        speakersList.setAdapter(speakersAdapter);
        // Shows the count saved under "unreadMessages" before any socket message arrives.
        showUnreadMessages();
        presenter = new EventPresenter(this);
        presenter.register();
        presenter.load();
        // on returns the emitter, so both listeners chain onto the shared App socket.
        App.getSocket().on("eventUpdate", updateHandler).on("newMessage", messageHandler);
        // The disposable is kept so onDestroy can stop a survey result from arriving after the
        // views are unbound.
        surveyFlag = new EventsModel().hasPendingSurvey("58453ea5418ad300110bc20d")
                .subscribe(EventFlagConsumer.create(this), EventErrorConsumer.getInstance());
    }

    @Override
    protected void onDestroy() {
        // The listeners are removed first so no socket callback runs against a screen being torn
        // down; super.onDestroy runs last.
        App.getSocket().off("eventUpdate", updateHandler).off("newMessage", messageHandler);
        surveyFlag.dispose();
        presenter.release();
        // Clears drawerLayout and actionPanel, so any code that still reaches them after this
        // point sees null.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // For example, a tap on menuMap opens InteractiveMapViewer, and menuNotifications falls
        // through to default.
        switch (view.getId()) {
            case R.id.menuSessionPosts:
                // The event's own session holds the posts made to the whole event.
                intent = new Intent(this, SessionPostsActivity.class).putExtra("sessionId", "58453ea5418ad300110bc20d");
                break;
            case R.id.menuPublish:
                intent = new Intent(this, PublishPostActivity.class);
                break;
            case R.id.menuExhibitors:
                intent = new Intent(this, ExhibitorsActivity.class);
                break;
            case R.id.menuMap:
                intent = new Intent(this, InteractiveMapViewer.class);
                break;
            case R.id.menuMeetings:
                intent = new Intent(this, MeetingsActivity.class);
                break;
            case R.id.menuFavorites:
                intent = new Intent(this, FavoritesActivity.class);
                break;
            default:
                intent = new Intent(this, NotificationsActivity.class);
                break;
        }
        startActivity(intent);
    }

    final void onCurrentUserLoaded() {
        CurrentUser user = presenter.getCurrentUser();
        ((TextView) findViewById(R.id.userName)).setText(String.format("%s %s", user.getFirstname(), user.getLastname()));
        Prefs.put("username", user.getFirstname());
    }

    /**
     * The details line joins date and location with a comma, so date "D" and location "L" show as
     * "D, L".
     */
    final void showEvent(EventItem item) {
        ((TextView) findViewById(R.id.eventName)).setText(item.getName());
        ((TextView) findViewById(R.id.eventDetails)).setText(String.format("%s, %s", item.getDate(), item.getLocation()));
        ((TextView) findViewById(R.id.eventDescription)).setText(item.getDescription());
        speakersAdapter.setSpeakers(item.getSpeakers());
    }

    /**
     * Accepting opens the event's satisfaction survey.
     */
    final void triggerActionAccepted(View view) {
        // The panel is hidden before the survey opens, so returning here does not offer the survey
        // again until setActionPanelVisible shows the panel.
        actionPanel.setVisibility(View.GONE);
        startActivity(new Intent(this, SessionPostsActivity.class)
                .putExtra("sessionId", "58453ea5418ad300110bc20d").putExtra("postsType", "survey"));
    }

    /**
     * Only hides the panel; the survey stays pending on the server, and the panel can show again
     * when the screen is next created.
     */
    final void triggerActionLater(View view) {
        actionPanel.setVisibility(View.GONE);
    }

    final void hideDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    final void refreshEvent() {
        presenter.subscribeToEvent();
    }

    /**
     * Socket thread: the new message is receipted, posted on EventBus and counted, then the count
     * shows.
     */
    final void onSocketMessage(Object[] args) {
        MessageJsonFactory.handleNewMessage(args);
        // showUnreadMessages sets a TextView, so it must run on the main thread and not on the
        // socket thread.
        runOnUiThread(this::showUnreadMessages);
    }

    /**
     * Socket thread: the event is fetched again from the main thread.
     */
    final void onSocketUpdate(Object[] args) {
        // The args are not read; any update leads to a full re-subscribe through refreshEvent.
        runOnUiThread(EventRefreshRunnable.create(this));
    }

    /**
     * Pull to refresh on the feed asks for the event too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(String update) {
        // Other strings posted on EventBus, such as "feedReload", are ignored here.
        if ("eventUpdate".equals(update)) {
            refreshEvent();
        }
    }

    /**
     * Reads the stored count on each call and formats it into the unread_messages string.
     */
    private void showUnreadMessages() {
        ((TextView) findViewById(R.id.unreadMessages)).setText(getString(R.string.unread_messages, Prefs.getInt("unreadMessages")));
    }

    static void reportEventError(Throwable throwable) {
        ErrorHandler.handle(throwable);
    }

    /**
     * The panel shows while the server says the survey is pending.
     */
    static void setActionPanelVisible(EventActivity activity, Boolean show) {
        // show must not be null, since it is unboxed to pick the visibility.
        activity.actionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
