/*
 * Handles the overflow menu of a feed post. Delete asks for confirmation in a dialog whose
 * positive button runs ConfirmDeleteListener, which calls the holder's deleteFeed. Edit opens
 * SharePostActivity in edit mode for the post's id.
 */
package events.linkry.adapters.recyclerview.feed;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import events.linkry.activities.event.feed.SharePostActivity;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;

final class FeedItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final EventHashTagsAdapter.EventFeedViewHolder holder;
    private final Feed feed;

    private FeedItemMenuListener(EventHashTagsAdapter.EventFeedViewHolder holder, Feed feed) {
        this.holder = holder;
        this.feed = feed;
    }

    public static PopupMenu.OnMenuItemClickListener create(EventHashTagsAdapter.EventFeedViewHolder holder, Feed feed) {
        return new FeedItemMenuListener(holder, feed);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // The dialog and its strings come from the adapter's activity, so that activity
                // must still be alive when the menu item is clicked.
                new AlertDialog.Builder(holder.adapter.activity)
                        .setMessage(holder.adapter.activity.getString(R.string.delete_comment_confirmation))
                        .setPositiveButton(holder.adapter.activity.getString(R.string.delete), ConfirmDeleteListener.create(holder, feed))
                        .setNegativeButton(holder.adapter.activity.getString(R.string.cancel), null)
                        .show();
                break;
            case R.id.edit:
                Intent intent = new Intent(holder.adapter.activity, SharePostActivity.class);
                // The edit screen receives edit=true and the post's id under feedId.
                intent.putExtra("edit", true);
                intent.putExtra("feedId", feed.get_id());
                holder.adapter.activity.startActivity(intent);
                break;
        }
        // Returning false reports the click as not consumed, for every item including delete and
        // edit.
        return false;
    }
}
