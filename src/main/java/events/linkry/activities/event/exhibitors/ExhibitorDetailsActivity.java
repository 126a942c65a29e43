/*
 * Shows an exhibitor's name and description, found by "_id" in the cache or, failing that, in the
 * exhibitor list of the event fetched with "eventId".
 */
package events.linkry.activities.event.exhibitors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.irx.R;
import events.linkry.model.event.EventsModel;
import events.linkry.model.event.exhibitors.Exhibitors;
import io.realm.Realm;

/**
 * The exhibitor named by "_id": from the cache, else from the event "eventId" on the server.
 */
public class ExhibitorDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        String exhibitorId = getIntent().getStringExtra("_id");
        Realm realm = AppUtils.getRealm();
        Exhibitors exhibitor = realm.where(Exhibitors.class).equalTo("_id", exhibitorId).findFirst();
        realm.close();
        if (exhibitor != null) {
            show(exhibitor);
        } else {
            // Fetches the whole event and scans its exhibitors; if none matches, the views keep
            // what the layout gives them.
            new EventsModel().getUserSingleEvent(getIntent().getStringExtra("eventId")).subscribe(event -> {
                for (Exhibitors candidate : event.getExhibitors()) {
                    // Every candidate with the id is shown, so a later duplicate overwrites an
                    // earlier one.
                    if (candidate.get_id().equals(exhibitorId)) show(candidate);
                }
            }, ErrorHandler::handle);
        }
    }

    private void show(Exhibitors exhibitor) {
        ((TextView) findViewById(R.id.title)).setText(exhibitor.getName());
        ((TextView) findViewById(R.id.body)).setText(exhibitor.getDescription());
    }
}
