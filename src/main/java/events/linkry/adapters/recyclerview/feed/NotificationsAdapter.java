/*
 * Recycler adapter that shows Realm-backed event notifications as a styled sentence, an avatar and
 * a relative time. setNotifications supplies the live RealmResults and refreshes all rows. Each
 * bind builds the title from the name and the message in two colors, then picks the avatar source
 * by the notifying user's type.
 */
package events.linkry.adapters.recyclerview.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.Glide;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.FontLoader;
import events.linkry.helpers.IdGenerator;
import events.linkry.helpers.spans.FontColorSpan;
import events.linkry.irx.R;
import events.linkry.model.event.submodel.Notification;

import io.realm.RealmResults;

public final class NotificationsAdapter extends RecyclerView.Adapter {
    Activity activity;
    RealmResults<Notification> notifications;
    /**
     * Image used for notifications whose notifying user is not an attendee.
     */
    private String imageUrl;

    public NotificationsAdapter(Activity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(this,
                LayoutInflater.from(activity).inflate(R.layout.list_item_event_notification, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;

        Notification notification = notifications.get(position);

        // Starts empty, so a null name still gives a title made of just the message.
        Spanny spanny = new Spanny("", new FontColorSpan(activity, FontLoader.loadTypeface(activity, "Roboto-Regular"), R.color.title_normal));

        if (notification.getName() != null) {
            // A non-null name replaces the empty start; for example, name X and message "replied"
            // give "X replied", with X in the title color and the rest in the subtitle color.
            spanny = new Spanny(notification.getName(), new FontColorSpan(activity, FontLoader.loadTypeface(activity, "Roboto-Regular"), R.color.title_normal));
        }

        spanny.append(new Spanny(" " + notification.getMessage(), new FontColorSpan(activity,
                FontLoader.loadTypeface(activity, "Roboto-Regular"), R.color.subtitle_normal)));

        viewHolder.titleView.setText(spanny);

        // Attendees get their own avatar, anything else the shared image
        if (notification.getUser_notifying().getType().equals("attendee")) {
            Glide.with(activity).load(AppUtils.getAvatarUrl(notification.getUser_notifying().getUser_ID()))
                    .placeholder(R.drawable.male_placeholder)
                    .error(R.drawable.male_placeholder)
                    .into(viewHolder.avatarView);
        } else {
            Glide.with(activity).load(imageUrl)
                    .placeholder(R.drawable.male_placeholder)
                    .error(R.drawable.male_placeholder)
                    .into(viewHolder.avatarView);
        }

        // The created field is converted by IdGenerator.toTimestamp into the reference time the
        // view counts from.
        viewHolder.dateView.setReferenceTime(IdGenerator.toTimestamp(notification.getCreated()));
    }

    @Override
    public final int getItemCount() {
        // Zero while no list is set or notifications.isValid() is false.
        return notifications != null && notifications.isValid() ? notifications.size() : 0;
    }

    public final void setNotifications(RealmResults<Notification> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

}
