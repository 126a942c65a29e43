/*
 * Lists the Realm exhibitors whose eventId is the event's id, passing the live results to
 * ExhibitorsAdapter and holding the Realm open until onDestroy.
 */
package events.linkry.activities.event.exhibitors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import events.linkry.adapters.recyclerview.event.subadapters.ExhibitorsAdapter;
import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.exhibitors.Exhibitors;
import io.realm.Realm;

/**
 * The event's exhibitors, as stored with the event.
 */
public class ExhibitorsActivity extends AppCompatActivity {

    /**
     * Must stay open while the adapter uses its results, since closing a Realm invalidates the
     * results it produced.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.header)).setText(R.string.exhibitors);
        realm = AppUtils.getRealm();
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ExhibitorsAdapter(realm.where(Exhibitors.class).equalTo("eventId", "58453ea5418ad300110bc20d").findAll(),
                this, getLayoutInflater()));
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
