package events.linkry.activities.event.speakers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.speakers.Speakers;
import io.realm.Realm;

/**
 * The speaker named by "_id", as stored with the event.
 */
public class SpeakerDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Realm realm = AppUtils.getRealm();
        Speakers speaker = realm.where(Speakers.class).equalTo("_id", getIntent().getStringExtra("_id")).findFirst();
        if (speaker != null) {
            ((TextView) findViewById(R.id.title)).setText(speaker.getName());
            ((TextView) findViewById(R.id.subtitle)).setText(speaker.getRole());
            ((TextView) findViewById(R.id.body)).setText(speaker.getBio());
        }
        realm.close();
    }
}
