/*
 * Checked-change listener that passes only the new checked state to
 * PublishPostActivity.onToggleChanged; it fires on every change, including changes made from code
 * through setChecked.
 */
package events.linkry.activities;

import android.widget.CompoundButton;

final class PublishPostToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final PublishPostActivity activity;

    private PublishPostToggleListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(PublishPostActivity activity) {
        return new PublishPostToggleListener(activity);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isActive) {
        activity.onToggleChanged(isActive);
    }
}
