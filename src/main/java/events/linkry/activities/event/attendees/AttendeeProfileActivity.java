/*
 * Looks the attendee up in Realm's Favorites by "_id" and shows name, position and email. When the
 * cache has no match, it asks UsersModel.getAttendee for the same id and shows the result the same
 * way.
 */
package events.linkry.activities.event.attendees;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.irx.R;
import events.linkry.model.global.Favorites;
import events.linkry.model.user.UsersModel;
import io.realm.Realm;

/**
 * The attendee named by "userId": from the cache, else from the server.
 */
public class AttendeeProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        String userId = getIntent().getStringExtra("userId");
        Realm realm = AppUtils.getRealm();
        // findFirst gives null when no Favorites row has this id, and that null sends the lookup
        // to the server.
        Favorites attendee = realm.where(Favorites.class).equalTo("_id", userId).findFirst();
        realm.close();
        if (attendee != null) {
            show(attendee);
        } else {
            new UsersModel().getAttendee(userId).subscribe(this::show, ErrorHandler::handle);
        }
    }

    /**
     * Used for both the cached and the fetched attendee; the name line is "first last".
     */
    private void show(Favorites attendee) {
        ((TextView) findViewById(R.id.title)).setText(String.format("%s %s", attendee.getFirstname(), attendee.getLastname()));
        ((TextView) findViewById(R.id.subtitle)).setText(attendee.getPosition());
        ((TextView) findViewById(R.id.body)).setText(attendee.getEmail());
    }
}
