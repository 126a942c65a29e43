/*
 * Shows the current user's email and phone from Realm in a popup and lets them tick which to
 * share, and returns that choice to the caller through one result Intent. Each checkbox change
 * adds or removes the "email" or "phone" extra on that Intent as it happens, so whatever is ticked
 * when the popup closes is what the caller receives. The share button, the back key and onDestroy
 * all set RESULT_OK with this same Intent, so the caller gets a result even when nothing was
 * ticked.
 */
package events.linkry.activities.main.chat.popups;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.FontApplier;
import events.linkry.helpers.FontLoader;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.user.CurrentUser;

import io.realm.Realm;

public class InfoShareActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private Typeface regularFont;
    private Typeface iconFont;
    private Typeface lightFont;
    /**
     * Built once in onCreate and changed by onCheckedChanged; every exit path passes this same
     * object to setResult.
     */
    private Intent resultIntent;
    private TextView emailView;
    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, because
        // window features must be set before content is added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging_share_popup);
        TextView sharePhoneIcon = this.findViewById(R.id.sharePhoneIcon);
        TextView shareEmailIcon = this.findViewById(R.id.shareEmailIcon);
        emailView = findViewById(R.id.shareEmail);
        phoneView = findViewById(R.id.sharePhone);
        TextView dialogTitle = this.findViewById(R.id.dialogTitle);
        TextView shareBtn = this.findViewById(R.id.shareBtn);
        AppCompatCheckBox emailCheckBox = this.findViewById(R.id.emailCheckBox);

        emailCheckBox.setOnCheckedChangeListener(this);

        AppCompatCheckBox phoneCheckBox = this.findViewById(R.id.phoneCheckBox);
        phoneCheckBox.setOnCheckedChangeListener(this);
        iconFont = FontLoader.loadTypeface(getApplicationContext(), "linkry");
        lightFont = FontLoader.loadTypeface(getApplicationContext(), "Roboto-Light");
        regularFont = FontLoader.loadTypeface(getApplicationContext(), "Roboto-Regular");

        // Show the current user's contact details
        Realm realm = AppUtils.getRealm();
        // Looks up the CurrentUser row whose _id matches the stored current user id; findFirst
        // gives null when no row matches, so this screen relies on that row existing.
        CurrentUser currentUserDetails = realm.where(CurrentUser.class).equalTo("_id", Prefs.getCurrentUserId()).findFirst();
        emailView.setText(currentUserDetails.getEmail());
        phoneView.setText(currentUserDetails.getPhone_number());
        // Both values are read into the TextViews before the Realm is closed, so the managed
        // object is not touched after close.
        realm.close();

        FontApplier.setFont(dialogTitle, regularFont);
        FontApplier.setFonts(iconFont, new TextView[]{shareEmailIcon, sharePhoneIcon});
        FontApplier.setFonts(lightFont, new TextView[]{emailView, phoneView, shareBtn});

        // The shareEmail and sharePhone flags start false and are not changed in this class; the
        // "email" and "phone" extras are only added once a box is ticked.
        resultIntent = new Intent();
        resultIntent.putExtra("shareEmail", false);
        resultIntent.putExtra("sharePhone", false);

        shareBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.setResult(Activity.RESULT_OK, resultIntent);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the popup, since finish hands the result over at once.
        this.setResult(Activity.RESULT_OK, resultIntent);
        super.onBackPressed();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public void onClick(View v) {
        this.setResult(Activity.RESULT_OK, resultIntent);
        this.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking copies the text already shown in the matching view rather than reading Realm
        // again, and unticking removes the key so the caller can test for its presence. Example:
        // tick email, tick phone, then untick email, and only "phone" is left in the result.
        switch (buttonView.getId()) {
            case R.id.emailCheckBox:
                if (isChecked)
                    resultIntent.putExtra("email", emailView.getText().toString());
                else
                    resultIntent.removeExtra("email");
                break;
            case R.id.phoneCheckBox:
                if (isChecked)
                    resultIntent.putExtra("phone", phoneView.getText().toString());
                else
                    resultIntent.removeExtra("phone");
                break;
        }
    }
}
