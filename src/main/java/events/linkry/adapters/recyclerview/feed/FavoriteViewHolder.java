/*
 * Binds one favorite-person row and turns taps into navigation or selection. A tap on the chat
 * button opens a conversation with the person, and a tap elsewhere on the row opens their attendee
 * profile. The checkbox adds or removes the person's id in the adapter's shared selectedIds list.
 * Every lookup reads adapter.favorites at the holder's current adapter position, so the holder
 * relies on the adapter's list and its rows staying in step.
 */
package events.linkry.adapters.recyclerview.feed;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import events.linkry.activities.event.attendees.AttendeeProfileActivity;
import events.linkry.activities.main.chat.ConversationActivity;
import events.linkry.irx.R;
import events.linkry.model.global.Favorites;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Owning adapter; its activity, favorites list and selectedIds are read and changed here.
     */
    final FavoritesAdapter adapter;
    TextView nameView, positionView;
    ImageView chatButton;
    AppCompatCheckBox checkBox;
    ImageView avatarView;

    public FavoriteViewHolder(FavoritesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameView = itemView.findViewById(R.id.attendeeName);
        avatarView = itemView.findViewById(R.id.attendeeAvatar);
        positionView = itemView.findViewById(R.id.attendeePosition);
        chatButton = itemView.findViewById(R.id.btnChat);
        checkBox = itemView.findViewById(R.id.checkBox);

        checkBox.setOnCheckedChangeListener(this);
        chatButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {

        // Ignore clicks on items that are no longer in the list
        try {
            // Any exception, such as one for NO_POSITION (-1), a null list or a list shrunk since
            // binding, ends the click before an Intent is built.
            adapter.favorites.get(getAdapterPosition());
        } catch (Exception ignored) {
            return;
        }

        // Only the chat button has its own case; the row itself and any other view using this
        // listener fall to the profile case.
        switch (view.getId()) {
            case R.id.btnChat: {
                Intent intent = new Intent(adapter.activity, ConversationActivity.class);
                // The conversation screen gets the id plus the first and last name under these
                // extra keys.
                intent.putExtra("_id", adapter.favorites.get(getAdapterPosition()).get_id());
                intent.putExtra("firstname", adapter.favorites.get(getAdapterPosition()).getFirstname());
                intent.putExtra("lastname", adapter.favorites.get(getAdapterPosition()).getLastname());
                adapter.activity.startActivity(intent);

                break;
            }
            default: {
                Intent intent = new Intent(adapter.activity, AttendeeProfileActivity.class);
                // The profile screen receives the same id, but under the key userId.
                intent.putExtra("userId", adapter.favorites.get(getAdapterPosition()).get_id());
                adapter.activity.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs on every checked change, including setChecked calls made in
        // onBindViewHolder; a change on a row with no current position (-1) is dropped.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        String id = adapter.favorites.get(getAdapterPosition()).get_id();
        if (isChecked) {
            // The contains checks keep the list free of duplicates, and remove(Object) drops the
            // one matching entry.
            if (!adapter.selectedIds.contains(id)) adapter.selectedIds.add(id);
        } else {
            if (adapter.selectedIds.contains(id)) adapter.selectedIds.remove(id);
        }
    }
}
