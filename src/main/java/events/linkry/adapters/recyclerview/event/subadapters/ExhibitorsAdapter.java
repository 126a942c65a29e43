/*
 * Binds a Realm result set of exhibitors into rows built from the sponsor list item layout, with
 * SponsorViewHolder as the row holder. Each bind reads the exhibitor at that position, fills name
 * and description, loads its picture with Glide, and sets a click listener that opens
 * ExhibitorDetailsActivity for it.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import events.linkry.activities.event.exhibitors.ExhibitorDetailsActivity;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.event.exhibitors.Exhibitors;

import io.realm.RealmResults;

public final class ExhibitorsAdapter extends RecyclerView.Adapter<SponsorViewHolder> {

    /**
     * Read by SponsorViewHolder to load fonts and by each row's click listener to start the
     * details activity.
     */
    final Context context;
    private final LayoutInflater inflater;
    Typeface typeface;
    private RealmResults<Exhibitors> exhibitors;

    public ExhibitorsAdapter(final RealmResults<Exhibitors> exhibitors, final Context context, final LayoutInflater layoutInflater) {
        this.exhibitors = exhibitors;
        this.context = context;
        this.inflater = layoutInflater;
    }

    @Override
    public final SponsorViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new SponsorViewHolder(this, inflater.inflate(R.layout.list_item_event_sponsors, parent, false));
    }

    @Override
    public final void onBindViewHolder(final SponsorViewHolder holder, final int position) {
        Exhibitors exhibitor = exhibitors.get(position);
        holder.sponsorName.setText(exhibitor.getName());
        holder.sponsorDescription.setText(exhibitor.getDescription());
        // The listener captures the exhibitor read at bind time and is replaced on every bind, so
        // a recycled row opens the exhibitor it currently shows; the extras carry its id, its
        // event id and the type tag EXHIBITORS.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(holder.adapter.context, ExhibitorDetailsActivity.class);
            intent.putExtra("_id", exhibitor.get_id());
            intent.putExtra("eventId", exhibitor.getEventId());
            intent.putExtra("type", "EXHIBITORS");
            holder.adapter.context.startActivity(intent);
        });
        Glide.with(context)
                .load(exhibitor.getPicture_url())
                .signature(new StringSignature(Prefs.getString("events-58453ea5418ad300110bc20d")))
                .placeholder(R.drawable.speaker_placeholder)
                .error(R.drawable.speaker_placeholder)
                .into(holder.avatar);
    }

    @Override
    public final int getItemCount() {
        // A null result set, or one no longer valid, as after its Realm closes, counts as empty so
        // the list never reads from it.
        return exhibitors != null && exhibitors.isValid() ? exhibitors.size() : 0;
    }
}
