/*
 * Connects a MeetingsViewHolder to its row. The constructor fills the holder's three text fields
 * from the row's views and puts click listeners on the place text and the options button. unbind
 * undoes all of this, so neither the holder nor the views keep hold of each other.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import events.linkry.irx.R;

/**
 * Written by hand in the form ButterKnife generates; ButterKnife.bind finds it by its name.
 */
public class MeetingsAdapter$MeetingsViewHolder_ViewBinding implements Unbinder {

    private MeetingsAdapter.MeetingsViewHolder target;
    private View locationView;
    private View optionsView;

    public MeetingsAdapter$MeetingsViewHolder_ViewBinding(final MeetingsAdapter.MeetingsViewHolder target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing from the row or has the wrong type; the
        // quoted text names the member in that error.
        target.subjectView = Utils.findRequiredViewAsType(source, R.id.meetingSubject, "field 'subjectView'", TextView.class);
        target.whenView = Utils.findRequiredViewAsType(source, R.id.meetingWhen, "field 'whenView'", TextView.class);
        // The place view is both a field and a click target, so it is found once, kept for unbind,
        // and then cast.
        locationView = Utils.findRequiredView(source, R.id.meetingWhere, "field 'whereView' and method 'onLocationClick'");
        target.whereView = Utils.castView(locationView, R.id.meetingWhere, "field 'whereView'", TextView.class);
        locationView.setOnClickListener(new LocationClickListener(this, target));
        optionsView = Utils.findRequiredView(source, R.id.btnOptions, "method 'showMeetingOptions'");
        optionsView.setOnClickListener(new OptionsClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.subjectView = null;
        target.whenView = null;
        target.whereView = null;
        target = null;
        // Listeners are removed before the views are dropped, so the row stops calling into this
        // holder.
        locationView.setOnClickListener(null);
        locationView = null;
        optionsView.setOnClickListener(null);
        optionsView = null;
    }
}
