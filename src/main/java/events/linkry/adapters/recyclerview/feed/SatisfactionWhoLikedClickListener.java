package events.linkry.adapters.recyclerview.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that forwards each accepted click to the satisfaction holder's
 * onWhoLikedPostClick; DebouncingOnClickListener drops clicks that come too soon after an earlier
 * one.
 */
final class SatisfactionWhoLikedClickListener extends DebouncingOnClickListener {
    final EventHashTagsAdapter$EventSatisfactionViewHolder_ViewBinding binding;
    final EventHashTagsAdapter.EventSatisfactionViewHolder holder;

    SatisfactionWhoLikedClickListener(EventHashTagsAdapter$EventSatisfactionViewHolder_ViewBinding binding, EventHashTagsAdapter.EventSatisfactionViewHolder holder) {
        super();
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        holder.onWhoLikedPostClick();
    }
}
