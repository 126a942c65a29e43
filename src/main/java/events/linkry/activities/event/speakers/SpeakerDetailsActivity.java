/*
 * Shows a speaker's name, role and bio, found by "_id" in the cache or, failing that, in the
 * speaker list of the event fetched from the server.
 */
package events.linkry.activities.event.speakers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.irx.R;
import events.linkry.model.event.EventsModel;
import events.linkry.model.event.speakers.Speakers;
import io.realm.Realm;

/**
 * The speaker named by "_id": from the cache, else from the event on the server.
 */
public class SpeakerDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        String speakerId = getIntent().getStringExtra("_id");
        Realm realm = AppUtils.getRealm();
        Speakers speaker = realm.where(Speakers.class).equalTo("_id", speakerId).findFirst();
        realm.close();
        if (speaker != null) {
            show(speaker);
        } else {
            // The fallback always fetches the event by its fixed id and never reads an event id
            // from the intent.
            new EventsModel().getUserSingleEvent("58453ea5418ad300110bc20d").subscribe(event -> {
                for (Speakers candidate : event.getSpeakers()) {
                    // Every candidate with the id is shown, so a later duplicate overwrites an
                    // earlier one; no match leaves the views untouched.
                    if (candidate.get_id().equals(speakerId)) show(candidate);
                }
            }, ErrorHandler::handle);
        }
    }

    private void show(Speakers speaker) {
        ((TextView) findViewById(R.id.title)).setText(speaker.getName());
        ((TextView) findViewById(R.id.subtitle)).setText(speaker.getRole());
        ((TextView) findViewById(R.id.body)).setText(speaker.getBio());
    }
}
