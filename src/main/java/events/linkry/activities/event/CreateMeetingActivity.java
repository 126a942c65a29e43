/*
 * Loads the meeting named by "meetingId" and fills three fields. Only when the meeting arrives
 * does it attach the save handler, which writes the trimmed texts back into that same meeting
 * object and sends it to updateMeeting.
 */
package events.linkry.activities.event;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import events.linkry.helpers.ErrorHandler;
import events.linkry.irx.R;
import events.linkry.model.user.UsersModel;

/**
 * Edits the subject, time and place of the meeting named by "meetingId" on the server; the
 * caller gets RESULT_OK once it is saved.
 */
public class CreateMeetingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        EditText subject = findViewById(R.id.firstField);
        EditText when = findViewById(R.id.secondField);
        EditText where = findViewById(R.id.thirdField);
        // The shared edit layout serves one-field screens too; this screen shows the second and
        // third fields.
        when.setVisibility(View.VISIBLE);
        where.setVisibility(View.VISIBLE);
        UsersModel model = new UsersModel();
        model.getMeeting(getIntent().getStringExtra("meetingId")).subscribe(meeting -> {
            subject.setText(meeting.getSubject());
            when.setText(meeting.getWhen());
            where.setText(meeting.getWhere());
            // Save is wired inside the load callback, so this code does not handle a tap made
            // before the meeting arrives or after a failed load.
            findViewById(R.id.btnSave).setOnClickListener(view -> {
                meeting.setSubject(subject.getText().toString().trim());
                meeting.setWhen(when.getText().toString().trim());
                meeting.setWhere(where.getText().toString().trim());
                model.updateMeeting(meeting).subscribe(response -> {
                    // RESULT_OK is set only after updateMeeting succeeds.
                    setResult(RESULT_OK);
                    finish();
                }, ErrorHandler::handle);
            });
        }, ErrorHandler::handle);
    }
}
