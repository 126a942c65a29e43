/*
 * Holder for a speaker summary row that applies the adapter's fonts once when created and, when
 * the row is tapped, opens SpeakerDetailsActivity with that speaker's id.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import events.linkry.activities.event.speakers.SpeakerDetailsActivity;
import events.linkry.helpers.FontApplier;
import events.linkry.irx.R;

public final class SpeakerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final SpeakersAdapter adapter;

    public ImageView avatar;

    public TextView positionText;

    public TextView nameText;

    public SpeakerViewHolder(final SpeakersAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
        avatar = itemView.findViewById(R.id.speakerAvatar);
        positionText = itemView.findViewById(R.id.speakerPosition);
        nameText = itemView.findViewById(R.id.speakerName);
        // The name gets the adapter's RobotoSlab face and the role text the Roboto-Light face, as
        // the code pairs them.
        FontApplier.setFont(nameText, adapter.positionFont);
        FontApplier.setFont(positionText, adapter.titleFont);
    }

    @Override
    public final void onClick(final View view) {
        // Ignores clicks whose position no longer maps to a speaker.
        try {
            // Any failure here, such as position -1 during a rebind or a list that has shrunk,
            // ends the click before an intent is built.
            adapter.speakers.get(getAdapterPosition());
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(adapter.activity, SpeakerDetailsActivity.class);
        intent.putExtra("_id", adapter.speakers.get(getAdapterPosition()).get_id());
        adapter.activity.startActivity(intent);
    }
}
