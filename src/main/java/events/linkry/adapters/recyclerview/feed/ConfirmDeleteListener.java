/*
 * Dialog button callback that asks the feed view holder to delete the post it was built with. The
 * pressed-button argument is ignored, so it acts the same on any button; FeedItemMenuListener
 * attaches it to the positive one.
 */
package events.linkry.adapters.recyclerview.feed;

import android.content.DialogInterface;

import events.linkry.model.event.feed.Feed;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final EventHashTagsAdapter.EventFeedViewHolder holder;
    private final Feed feed;

    private ConfirmDeleteListener(EventHashTagsAdapter.EventFeedViewHolder holder, Feed feed) {
        this.holder = holder;
        this.feed = feed;
    }

    public static DialogInterface.OnClickListener create(EventHashTagsAdapter.EventFeedViewHolder holder, Feed feed) {
        return new ConfirmDeleteListener(holder, feed);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        holder.deleteFeed(feed);
    }
}
