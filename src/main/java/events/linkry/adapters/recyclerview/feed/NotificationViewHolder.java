/*
 * Holds one notification row; a tap on the row opens the comments screen for that notification's
 * update id. It caches the avatar, title and relative-time views, and sets the date view's font
 * once at creation.
 */
package events.linkry.adapters.recyclerview.feed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import events.linkry.activities.event.feed.comments.CommentsActivity;
import events.linkry.helpers.FontApplier;
import events.linkry.irx.R;

final class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final NotificationsAdapter adapter;

    RelativeTimeTextView dateView;
    TextView titleView;
    ImageView avatarView;

    public NotificationViewHolder(NotificationsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);

        avatarView = itemView.findViewById(R.id.avatar);
        titleView = itemView.findViewById(R.id.title);
        dateView = itemView.findViewById(R.id.date);

        FontApplier.apply(adapter.activity, "Roboto-Regular", dateView);
    }

    @Override
    public final void onClick(View view) {

        // Ignore clicks on items that are no longer in the list
        try {
            // A null list, a -1 position or a list shrunk since binding throws here and ends the
            // click.
            adapter.notifications.get(getAdapterPosition());
        } catch (Exception ignored) {
            return;
        }

        // The comments screen gets the update id under the key _id.
        adapter.activity.startActivity(new Intent(adapter.activity, CommentsActivity.class)
                .putExtra("_id", adapter.notifications.get(getAdapterPosition()).getUpdate_ID()));
    }
}
