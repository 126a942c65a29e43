/*
 * Reads the poll from the cache by "_id" and writes one line per choice with its answer count.
 * When nothing is cached the views keep their layout text.
 */
package events.linkry.activities.event.feed.polls;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.event.submodel.Choices;
import io.realm.Realm;

/**
 * The poll named by "_id" with each answer's count; its caller gets RESULT_OK.
 */
public class PollDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Realm realm = AppUtils.getRealm();
        Feed poll = realm.where(Feed.class).equalTo("_id", getIntent().getStringExtra("_id")).findFirst();
        if (poll != null) {
            ((TextView) findViewById(R.id.title)).setText(poll.getMessage());
            StringBuilder answers = new StringBuilder();
            for (Choices choice : poll.getChoices()) {
                // One line per choice as "title: count"; choices Yes with 3 and No with 1 give
                // "Yes: 3\nNo: 1" once the trailing newline is trimmed.
                answers.append(choice.getTitle()).append(": ").append(choice.getTotalAnswers()).append('\n');
            }
            ((TextView) findViewById(R.id.body)).setText(answers.toString().trim());
        }
        // Closed only after the choices are read, since the poll is a Realm object.
        realm.close();
        // Set whether or not the poll was found.
        setResult(RESULT_OK);
    }
}
