/*
 * Click listener for a meeting row's location view; Butter Knife's DebouncingOnClickListener base
 * drops rapid repeat clicks, and each accepted click is forwarded to the holder's onLocationClick.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LocationClickListener extends DebouncingOnClickListener {

    final MeetingsAdapter$MeetingsViewHolder_ViewBinding binding;
    final MeetingsAdapter.MeetingsViewHolder holder;

    LocationClickListener(MeetingsAdapter$MeetingsViewHolder_ViewBinding viewBinding, MeetingsAdapter.MeetingsViewHolder viewHolder) {
        this.binding = viewBinding;
        this.holder = viewHolder;
    }

    @Override
    public void doClick(View view) {
        holder.onLocationClick();
    }
}
