/*
 * Dialog button listener that calls delete on the MeetingsViewHolder it was created for; it
 * ignores which button and which dialog fired it, so any button it is attached to deletes that
 * meeting.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final MeetingsAdapter.MeetingsViewHolder holder;

    private DeleteConfirmListener(MeetingsAdapter.MeetingsViewHolder holder) {
        this.holder = holder;
    }

    public static DialogInterface.OnClickListener create(MeetingsAdapter.MeetingsViewHolder holder) {
        return new DeleteConfirmListener(holder);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.delete();
    }
}
