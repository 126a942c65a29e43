/*
 * Runs one chat screen with a single other attendee, whose id and names arrive as intent extras. A
 * Realm stays open from onCreate to onDestroy. showMessages rebuilds both the item list and the
 * shown strings from every stored message whose sender or recipient is that attendee; it runs at
 * start and again for each ConversationItem posted on the EventBus. Outgoing messages go through
 * App.sendMessage, either typed into the input box or built from what the share and meeting popups
 * return.
 */
package events.linkry.activities.main.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import events.linkry.activities.main.chat.popups.InfoShareActivity;
import events.linkry.activities.main.chat.popups.MeetingDetailsActivity;
import events.linkry.activities.main.chat.popups.MeetingSetupActivity;
import events.linkry.activities.main.chat.socket.MessageJsonFactory;
import events.linkry.app.App;
import events.linkry.helpers.AppUtils;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.ConversationItem;
import events.linkry.model.chat.MessageExtra;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat with the attendee "_id" ("firstname", "lastname"): the stored messages, new ones as
 * they arrive, contact details and meeting proposals. What it shows of the other's messages is
 * receipted as read.
 */
public class ConversationActivity extends AppCompatActivity {

    /**
     * Request codes that tell onActivityResult which popup returned.
     */
    private static final int SHARE_INFO = 1;
    private static final int PROPOSE_MEETING = 2;

    private String otherId;
    private String otherName;
    private Realm realm;
    private ArrayAdapter<String> messagesAdapter;
    /**
     * Kept parallel to messagesAdapter: both are filled in the same loop, so a list position picks
     * the same message in both, which the item click relies on.
     */
    private final List<ConversationItem> messages = new ArrayList<>();
    /**
     * Ids already receipted on this screen, so rebuilding the list on each new message does not
     * emit a second read event for the same message.
     */
    private final Set<String> receipted = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        otherId = getIntent().getStringExtra("_id");
        // A missing name extra is formatted as the text "null".
        otherName = String.format("%s %s", getIntent().getStringExtra("firstname"), getIntent().getStringExtra("lastname"));
        ((TextView) findViewById(R.id.header)).setText(otherName);
        realm = AppUtils.getRealm();
        messagesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.messages);
        list.setAdapter(messagesAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> openMeeting(messages.get(position)));
        EditText input = findViewById(R.id.messageInput);
        findViewById(R.id.btnSend).setOnClickListener(view -> {
            String text = input.getText().toString().trim();
            // Blank or whitespace-only input sends nothing and leaves the box as it is.
            if (!text.isEmpty()) {
                App.sendMessage(otherId, text, "normal", null);
                input.setText("");
            }
        });
        findViewById(R.id.btnShareInfo).setOnClickListener(view ->
                startActivityForResult(new Intent(this, InfoShareActivity.class), SHARE_INFO));
        findViewById(R.id.btnMeeting).setOnClickListener(view ->
                startActivityForResult(new Intent(this, MeetingSetupActivity.class), PROPOSE_MEETING));
        // Registered before the first showMessages and unregistered in onDestroy before the Realm
        // closes, so no event handler runs against a closed Realm.
        EventBus.getDefault().register(this);
        showMessages();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        realm.close();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, where the Realm and adapter were created; the posted item
     * itself is not used, because the whole list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ConversationItem item) {
        showMessages();
    }

    private void showMessages() {
        // Both containers are cleared first, so a rebuild never shows a message twice.
        messages.clear();
        messagesAdapter.clear();
        for (ConversationItem item : realm.where(ConversationItem.class).findAll()) {
            if (otherId.equals(item.getSender()) || otherId.equals(item.getRecipient())) {
                messages.add(item);
                String text = item.getMessage() != null ? item.getMessage() : "";
                MessageExtra extras = item.getExtras();
                if (extras != null) {
                    // Extra fields are appended one per line in this order, skipping nulls; with a
                    // null message, subject "Lunch" and place "Hall", the text is "\nLunch\nHall",
                    // which trim turns into "Lunch\nHall".
                    for (String extra : new String[]{extras.getSubject(), extras.getWhen(), extras.getWhere(), extras.getEmail(), extras.getPhone()}) {
                        text += extra != null ? "\n" + extra : "";
                    }
                }
                // Lines from the other attendee carry their name; all other lines carry the
                // username stored in Prefs.
                messagesAdapter.add((otherId.equals(item.getSender()) ? otherName : Prefs.getString("username")) + ": " + text.trim());
                // Set.add returns false for an id already present, so only the first sighting of
                // each incoming message emits a read event built from its id and sender.
                if (otherId.equals(item.getSender()) && receipted.add(item.get_id())) {
                    App.getSocket().emit("read", MessageJsonFactory.buildReadReceiptJson(item.get_id(), item.getSender()));
                }
            }
        }
    }

    /**
     * A meeting message opens its details; "id" is who proposed it.
     */
    private void openMeeting(ConversationItem item) {
        // A tap on any row that is not a meeting with extras does nothing.
        if (!"meeting".equals(item.getType()) || item.getExtras() == null) {
            return;
        }
        startActivity(new Intent(this, MeetingDetailsActivity.class)
                .putExtra("id", item.getSender())
                .putExtra("name", otherName)
                .putExtra("subject", item.getExtras().getSubject())
                .putExtra("when", item.getExtras().getWhen())
                .putExtra("where", item.getExtras().getWhere()));
    }

    /**
     * The popups' choices go out as a message with extras; sharing nothing sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled popup, or one that returned no data, sends nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        MessageExtra extras = new MessageExtra();
        if (requestCode == SHARE_INFO) {
            // A share goes out if it has at least one of email or phone; the absent one is sent as
            // null in the extras.
            if (!data.hasExtra("email") && !data.hasExtra("phone")) {
                return;
            }
            extras.setEmail(data.getStringExtra("email"));
            extras.setPhone(data.getStringExtra("phone"));
            App.sendMessage(otherId, null, "info", extras);
        } else if (requestCode == PROPOSE_MEETING) {
            extras.setSubject(data.getStringExtra("subject"));
            extras.setWhen(data.getStringExtra("when"));
            extras.setWhere(data.getStringExtra("where"));
            App.sendMessage(otherId, null, "meeting", extras);
        }
    }
}
