/*
 * Adapter that shows at most the first two speakers of a list, each with role, name and a
 * Glide-loaded picture; holders open speaker details through the activity kept here. setSpeakers
 * replaces the list and redraws all rows.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import events.linkry.helpers.FontLoader;
import events.linkry.irx.R;
import events.linkry.model.event.speakers.Speakers;

import java.util.List;

public final class SpeakersAdapter extends RecyclerView.Adapter<SpeakerViewHolder> {

    final Activity activity;
    /**
     * Loaded once per adapter from the application context and shared by every holder it creates.
     */
    Typeface titleFont, positionFont;
    /**
     * Null until setSpeakers runs; getItemCount then reports no rows, so nothing reads it.
     */
    List<Speakers> speakers;
    private final LayoutInflater inflater;

    public SpeakersAdapter(final Activity activity) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        titleFont = FontLoader.loadTypeface(this.activity.getApplicationContext(), "Roboto-Light");
        positionFont = FontLoader.loadTypeface(this.activity.getApplicationContext(), "RobotoSlab-Regular");
    }

    @Override
    public final SpeakerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new SpeakerViewHolder(this, inflater.inflate(R.layout.list_item_event_speakers_resume, parent, false));
    }

    @Override
    public final void onBindViewHolder(final SpeakerViewHolder holder, final int position) {
        Speakers speaker = speakers.get(position);
        holder.positionText.setText(speaker.getRole());
        holder.nameText.setText(speaker.getName());
        // Glide with the activity ties the load to that activity's lifecycle; the placeholder also
        // stands in when the picture fails to load.
        Glide.with(activity)
                .load(speaker.getPicture_url())
                .placeholder(R.drawable.male_placeholder)
                .error(R.drawable.male_placeholder)
                .into(holder.avatar);
    }

    @Override
    public final int getItemCount() {
        // At most two speakers are shown.
        return speakers != null ? (speakers.size() <= 2 ? speakers.size() : 2) : 0;
    }

    public final void setSpeakers(final List<Speakers> speakers) {
        this.speakers = speakers;
        notifyDataSetChanged();
    }
}
