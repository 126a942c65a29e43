/*
 * Displays a meeting request passed in the launching Intent (subject, where, when, plus an
 * optional sender id and name) and lets the recipient accept or decline it. Accepting parses the
 * "when" text, sends a chat message back to the sender through App.sendMessage, and opens a
 * calendar app's new-event editor filled with the meeting; declining just closes the popup. The
 * answer buttons are hidden when the sender id equals the current user, so someone viewing their
 * own request sees only the details.
 */
package events.linkry.activities.main.chat.popups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import events.linkry.app.App;
import events.linkry.helpers.AppUtils;
import events.linkry.helpers.FontApplier;
import events.linkry.helpers.FontLoader;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;

import java.util.Calendar;

public class MeetingDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Typeface titleFont;
    private Typeface bodyFont;
    private String meetingSubject;
    private String meetingWhere;
    private String meetingWhen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_meeting_details);
        // These three extras are kept in fields for onClick; the same keys are read again below to
        // fill the views.
        meetingSubject = getIntent().getStringExtra("subject");
        meetingWhere = getIntent().getStringExtra("where");
        meetingWhen = getIntent().getStringExtra("when");
        titleFont = FontLoader.loadTypeface(getApplicationContext(), "RobotoSlab-Regular");
        bodyFont = FontLoader.loadTypeface(getApplicationContext(), "Roboto-Regular");

        // The avatar is loaded only when a sender id is given, and Glide shows the placeholder
        // both while loading and if the load fails.
        if (getIntent().hasExtra("id")) {
            String url = AppUtils.getAvatarUrl(getIntent().getExtras().getString("id"));
            ImageView requestImage = this.findViewById(R.id.requestPopupAvatar);
            Glide.with(AppUtils.getContext()).load(url).placeholder(R.drawable.male_placeholder).error(R.drawable.male_placeholder).into(requestImage);
        }
        TextView meetingTitle = this.findViewById(R.id.meetingPopupTitle);
        // Without a "name" extra the title keeps the text from the layout.
        if (getIntent().hasExtra("name"))
            meetingTitle.setText(String.format("%s%s", getString(R.string.meet_), getIntent().getStringExtra("name")));

        TextView meetingSubjectView = this.findViewById(R.id.meetingSubject);
        TextView meetingSubjectDescView = this.findViewById(R.id.meetingSubjectDesc);
        TextView meetingWhenView = this.findViewById(R.id.meetingWhen);
        TextView meetingWhenDescView = this.findViewById(R.id.meetingWhenDesc);
        TextView meetingWhereView = this.findViewById(R.id.meetingWhere);
        TextView meetingWhereDescView = this.findViewById(R.id.meetingWhereDesc);
        TextView meetingInterestBtn = this.findViewById(R.id.btnMeetingPopupInterested);
        TextView meetingNotInterestBtn = this.findViewById(R.id.btnMeetingPopupNotInterested);

        FontApplier.setFonts(titleFont, new TextView[]{meetingTitle, meetingSubjectView, meetingWhenView, meetingWhereView});
        FontApplier.setFonts(bodyFont, new TextView[]{meetingWhereDescView, meetingSubjectDescView,
                meetingWhenDescView, meetingInterestBtn, meetingNotInterestBtn});

        meetingSubjectDescView.setText(getIntent().getExtras().getString("subject"));
        meetingWhenDescView.setText(getIntent().getExtras().getString("when"));
        meetingWhereDescView.setText(getIntent().getExtras().getString("where"));

        // The user cannot answer a meeting request they sent themselves
        if (getIntent().getExtras().getString("id").equals(Prefs.getCurrentUserId())) {
            meetingInterestBtn.setVisibility(View.GONE);
            meetingNotInterestBtn.setVisibility(View.GONE);
        }

        meetingInterestBtn.setOnClickListener(this);
        meetingNotInterestBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMeetingPopupInterested:
                // A missing or empty time leaves the popup open and does nothing, so no message is
                // sent and no calendar entry is made.
                if (meetingWhen == null || meetingWhen.isEmpty())
                    break;
                // Expected format: "hour:minute day/month/year"
                String[] when = meetingWhen.split("\\s+");
                // Text with no whitespace gives a single part, meaning no date, so the click is
                // ignored.
                if (when.length < 2)
                    break;
                // The time needs at least two colon parts and the date at least three slash parts;
                // shorter input throws ArrayIndexOutOfBoundsException, and non-numeric parts make
                // parseInt throw NumberFormatException. Example: "9:30" gives hour "9" and mins
                // "30".
                String[] time = when[0].split(":");
                String[] date = when[1].split("/");
                final String hour = time[0];
                final String mins = time[1];
                final String day = date[0];
                final String month = date[1];
                final String year = date[2];

                // The acceptance message goes out before the numbers are parsed below, so it is
                // sent even when parseInt later throws.
                App.sendMessage(getIntent().getStringExtra("id"), Prefs.getString("username") + " accepted your meeting about: \n" + meetingSubject,
                        "normal", null);

                // Calendar months count from zero, so the month part is taken as zero-based;
                // seconds and milliseconds keep the values of the current instant.
                final Calendar beginTime = Calendar.getInstance();
                beginTime.set(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(mins));
                final long startMillis = beginTime.getTimeInMillis();

                Calendar.getInstance().set(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(mins));

                // Open the calendar app to add the meeting
                @SuppressLint("InlinedApi") final Intent intent = new Intent(Intent.ACTION_EDIT)
                        .setType("vnd.android.cursor.item/event");
                if (getIntent().hasExtra("name"))
                    intent.putExtra(CalendarContract.Events.TITLE, "Meeting with " + getIntent().getStringExtra("name"));
                else
                    intent.putExtra(CalendarContract.Events.TITLE, getIntent().getStringExtra("subject"));
                // Only a begin time is passed; no end time is set here.
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                        .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                        .putExtra(CalendarContract.Events.DESCRIPTION, getIntent().getStringExtra("subject") + " In " + getIntent().getStringExtra("where"));

                // When no activity handles the intent, startActivity throws
                // ActivityNotFoundException; it is caught and its message shown instead of
                // crashing the popup.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    FontApplier.showMessage(this, e.getMessage());
                }
                break;

            case R.id.btnMeetingPopupNotInterested:
                finish();
                break;
        }
    }
}
