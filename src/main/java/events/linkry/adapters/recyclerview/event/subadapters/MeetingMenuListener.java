/*
 * Handles the popup menu of a meeting row. Edit opens CreateMeetingActivity for that row's meeting
 * through the adapter's fragment, and delete shows a confirmation dialog whose positive button
 * makes DeleteConfirmListener call the holder's delete. Any other item id does nothing.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import events.linkry.activities.event.CreateMeetingActivity;
import events.linkry.irx.R;

final class MeetingMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final MeetingsAdapter.MeetingsViewHolder holder;

    private MeetingMenuListener(MeetingsAdapter.MeetingsViewHolder holder) {
        this.holder = holder;
    }

    public static PopupMenu.OnMenuItemClickListener create(MeetingsAdapter.MeetingsViewHolder holder) {
        return new MeetingMenuListener(holder);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                Intent intent = new Intent(holder.adapter.context, CreateMeetingActivity.class);
                // The meeting is looked up at click time by the holder's current adapter position,
                // so it matches the row even after items above it moved.
                intent.putExtra("meetingId", holder.adapter.meetings.get(holder.getAdapterPosition()).get_id());
                // Started from the fragment with request code 10, so the result returns to that
                // fragment's onActivityResult under that code.
                this.holder.adapter.fragment.startActivityForResult(intent, 10);
                break;
            case R.id.delete:
                new AlertDialog.Builder(holder.adapter.context)
                        .setMessage(holder.adapter.context.getString(R.string.delete_comment_confirmation))
                        .setPositiveButton(holder.adapter.context.getString(R.string.delete), DeleteConfirmListener.create(holder))
                        .setNegativeButton(holder.adapter.context.getString(R.string.cancel), null)
                        .show();
                break;
        }
        // Every item, handled or not, reports false to the popup menu.
        return false;
    }
}
