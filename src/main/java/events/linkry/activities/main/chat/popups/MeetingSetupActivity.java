/*
 * Collects a meeting subject, time and place in a popup and returns them to the caller as the
 * "subject", "when" and "where" extras of a RESULT_OK Intent when the meet button is pressed. The
 * time is chosen through a date dialog followed by a time dialog, which together write an
 * "hour:minute day/month/year" string into the when field. The place field autocompletes through a
 * place suggestion adapter backed by a GoogleApiClient that connects in onStart and disconnects in
 * onStop; picking a suggestion fetches the place by id and hands the result to
 * PlaceResultCallback. Leaving with the back key sets no result.
 */
package events.linkry.activities.main.chat.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import events.linkry.adapters.places.PlaceSuggestionAdapter;
import events.linkry.helpers.FontApplier;
import events.linkry.helpers.FontLoader;
import events.linkry.irx.R;

import java.util.Calendar;

public class MeetingSetupActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    private Typeface titleFont;
    private Typeface bodyFont;
    private TextView subjectView;
    private TextView whenView;
    private AutoCompleteTextView whereView;
    /**
     * Filled with empty strings for all three keys in onCreate, then overwritten with the trimmed
     * field values when meet is pressed.
     */
    private Intent resultIntent;

    private GoogleApiClient apiClient;
    private PlaceSuggestionAdapter suggestionAdapter;

    /**
     * One shared callback instance handles every place lookup made from this screen.
     */
    private ResultCallback<PlaceBuffer> placeCallback = PlaceResultCallback.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging_meeting_popup);

        // The client is built here with both Places APIs but only connects in onStart; the
        // suggestion adapter below receives it before that.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        titleFont = FontLoader.loadTypeface(getApplicationContext(), "Roboto-Light");
        bodyFont = FontLoader.loadTypeface(getApplicationContext(), "Roboto-Regular");

        TextView meetBtn = this.findViewById(R.id.meetBtn);
        subjectView = this.findViewById(R.id.meetingSubject);
        TextView dialogTitle = this.findViewById(R.id.dialogTitle);
        whenView = this.findViewById(R.id.meetingWhen);
        whereView = this.findViewById(R.id.meetingWhere);

        FontApplier.setFont(dialogTitle, bodyFont);
        FontApplier.setFonts(titleFont, new TextView[]{meetBtn, subjectView, whenView, whereView});

        meetBtn.setOnClickListener(this);
        resultIntent = new Intent();
        resultIntent.putExtra("subject", "");
        resultIntent.putExtra("when", "");
        resultIntent.putExtra("where", "");

        // The date is picked through dialogs, not typed
        whenView.setOnClickListener(this);
        // Not focusable, so a tap fires onClick and opens the date picker instead of raising the
        // keyboard.
        whenView.setFocusable(false);

        whereView.setOnItemClickListener(this);
        suggestionAdapter = new PlaceSuggestionAdapter(this, apiClient, null);
        whereView.setAdapter(suggestionAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meetingWhen:
                Calendar now = Calendar.getInstance();
                // The picker opens on today's date, shows the year list first, and allows only the
                // current year through ten years ahead; for a current year Y, the choices run from
                // Y to Y+10.
                DatePickerDialog dialog = DatePickerDialog.newInstance(
                        this,
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                );
                dialog.showYearPickerFirst(true);
                dialog.setAccentColor(getResources().getColor(R.color.primaryColor));
                dialog.setYearRange(now.get(Calendar.YEAR), now.get(Calendar.YEAR) + 10);
                dialog.show(getFragmentManager(), "Datepickerdialog");
                break;

            case R.id.meetBtn:
                // Trimmed text is returned as it is, so an empty field comes back as an empty
                // string.
                String subject = subjectView.getText().toString().trim();
                String when = whenView.getText().toString().trim();
                String where = whereView.getText().toString().trim();

                resultIntent.putExtra("subject", subject);
                resultIntent.putExtra("when", when);
                resultIntent.putExtra("where", where);
                this.setResult(Activity.RESULT_OK, resultIntent);
                this.finish();
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting in onStart and disconnecting in onStop ties the client's connection to the
        // time the activity is visible.
        apiClient.connect();
    }

    @Override
    protected void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        new StringBuilder("google api failed: ").append(connectionResult.getErrorMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position is mapped back to the adapter's prediction to get its place id; the
        // lookup runs asynchronously and its result goes to placeCallback, not to this activity.
        final AutocompletePrediction selectedPrediction = suggestionAdapter.getPrediction(position);
        final String placeId = selectedPrediction.getPlaceId();
        Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(placeCallback);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Writes day/month/year with monthOfYear as the picker supplies it and no zero padding,
        // replacing any earlier text; onTimeSet then puts the time in front, so the date dialog
        // must run first. Example: day 4, monthOfYear 5, year Y gives "4/5/Y".
        whenView.setText(String.format("%d/%d/%d", dayOfMonth, monthOfYear, year));
        // Ask for the time once the date is chosen
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                MeetingSetupActivity.this,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),
                true
        );
        timePickerDialog.setAccentColor(getResources().getColor(R.color.primaryColor));
        timePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String fullDate = whenView.getText().toString();
        // Puts the time in front of the date text already in the field. Example: hour 9, minute 5
        // on "4/5/Y" gives "9:5 4/5/Y", which splits on whitespace, colon and slash the way
        // MeetingDetailsActivity parses it.
        whenView.setText(String.format("%d:%d %s", hourOfDay, minute, fullDate));
    }
}
