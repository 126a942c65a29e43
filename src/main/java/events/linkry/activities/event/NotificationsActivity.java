/*
 * Shows the stored Notification objects, newest "created" first, and keeps the Realm open for the
 * screen's lifetime because the adapter reads the live results from it.
 */
package events.linkry.activities.event;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import events.linkry.adapters.recyclerview.feed.NotificationsAdapter;
import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.submodel.Notification;
import io.realm.Realm;
import io.realm.Sort;

/**
 * The signed-in user's notifications, stored with the user, newest first.
 */
public class NotificationsActivity extends AppCompatActivity {

    /**
     * Closed in onDestroy; until then the results handed to the adapter read from it.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.header)).setText(R.string.notifications);
        realm = AppUtils.getRealm();
        // Senders that are not attendees show the event's logo.
        NotificationsAdapter adapter = new NotificationsAdapter(this, AppUtils.getServerUrl() + "events/58453ea5418ad300110bc20d/logo");
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The query has no filter, so the list holds every Notification in the Realm.
        adapter.setNotifications(realm.where(Notification.class).findAllSorted("created", Sort.DESCENDING));
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
