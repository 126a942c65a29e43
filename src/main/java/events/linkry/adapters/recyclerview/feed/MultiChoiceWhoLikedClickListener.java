package events.linkry.adapters.recyclerview.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that forwards each accepted click to the multi-choice vote holder's
 * onWhoLikedPostClick; DebouncingOnClickListener drops clicks that come too soon after an earlier
 * one.
 */
final class MultiChoiceWhoLikedClickListener extends DebouncingOnClickListener {
    final EventHashTagsAdapter$EventFeedVoteMultiChoicesViewHolder_ViewBinding binding;
    final EventHashTagsAdapter.EventFeedVoteMultiChoicesViewHolder holder;

    MultiChoiceWhoLikedClickListener(EventHashTagsAdapter$EventFeedVoteMultiChoicesViewHolder_ViewBinding binding, EventHashTagsAdapter.EventFeedVoteMultiChoicesViewHolder holder) {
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
