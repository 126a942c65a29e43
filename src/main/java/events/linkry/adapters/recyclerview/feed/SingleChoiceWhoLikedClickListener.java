/*
 * Click listener that forwards each accepted click to the single-choice vote holder's
 * onWhoLikedPostClick; DebouncingOnClickListener drops clicks that come too soon after an earlier
 * one.
 */
package events.linkry.adapters.recyclerview.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SingleChoiceWhoLikedClickListener extends DebouncingOnClickListener {
    final EventHashTagsAdapter$EventFeedVoteSingleChoicesViewHolder_ViewBinding binding;
    final EventHashTagsAdapter.EventFeedVoteSingleChoicesViewHolder holder;

    SingleChoiceWhoLikedClickListener(EventHashTagsAdapter$EventFeedVoteSingleChoicesViewHolder_ViewBinding binding, EventHashTagsAdapter.EventFeedVoteSingleChoicesViewHolder holder) {
        super();
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        // Only the stored holder is used; the clicked view is not examined.
        holder.onWhoLikedPostClick();
    }
}
