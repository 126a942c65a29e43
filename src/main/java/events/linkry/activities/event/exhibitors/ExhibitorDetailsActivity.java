package events.linkry.activities.event.exhibitors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.exhibitors.Exhibitors;
import io.realm.Realm;

/**
 * The exhibitor named by "_id", as stored with the event.
 */
public class ExhibitorDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Realm realm = AppUtils.getRealm();
        Exhibitors exhibitor = realm.where(Exhibitors.class).equalTo("_id", getIntent().getStringExtra("_id")).findFirst();
        if (exhibitor != null) {
            ((TextView) findViewById(R.id.title)).setText(exhibitor.getName());
            ((TextView) findViewById(R.id.body)).setText(exhibitor.getDescription());
        }
        realm.close();
    }
}
