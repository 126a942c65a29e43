/*
 * Hosts MeetingsFragment as the whole content view.
 */
package events.linkry.activities.event;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import events.linkry.fragments.event.meetings.MeetingsFragment;

/**
 * Holds the user's meetings.
 */
public class MeetingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeetingsFragment()).commitNow();
        }
    }
}
