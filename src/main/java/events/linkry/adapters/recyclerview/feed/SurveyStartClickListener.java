/*
 * Click listener that forwards each accepted click to the feed holder's onSurveyStartBtnClick;
 * DebouncingOnClickListener drops clicks that come too soon after an earlier one.
 */
package events.linkry.adapters.recyclerview.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SurveyStartClickListener extends DebouncingOnClickListener {
    final EventHashTagsAdapter$EventFeedViewHolder_ViewBinding binding;
    final EventHashTagsAdapter.EventFeedViewHolder holder;

    SurveyStartClickListener(EventHashTagsAdapter$EventFeedViewHolder_ViewBinding binding, EventHashTagsAdapter.EventFeedViewHolder holder) {
        super();
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        holder.onSurveyStartBtnClick();
    }
}
