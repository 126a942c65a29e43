/*
 * Click listener for a meeting row's options view; Butter Knife's debouncing base drops rapid
 * repeat clicks, and doClick passes the clicked view itself on to the holder's showMeetingOptions.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OptionsClickListener extends DebouncingOnClickListener {

    final MeetingsAdapter$MeetingsViewHolder_ViewBinding binding;
    final MeetingsAdapter.MeetingsViewHolder holder;

    OptionsClickListener(MeetingsAdapter$MeetingsViewHolder_ViewBinding viewBinding, MeetingsAdapter.MeetingsViewHolder viewHolder) {
        this.binding = viewBinding;
        this.holder = viewHolder;
    }

    @Override
    public void doClick(View view) {
        holder.showMeetingOptions(view);
    }
}
