/*
 * Holder for one exhibitor or sponsor row built by ExhibitorsAdapter; it finds its views and sets
 * their fonts once at creation, leaving the binding to the adapter.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import events.linkry.helpers.FontApplier;
import events.linkry.helpers.FontLoader;
import events.linkry.irx.R;

/**
 * The expandable list library's child holder is itself a RecyclerView holder, so this class can
 * serve a plain adapter too.
 */
public final class SponsorViewHolder extends ChildViewHolder {

    final ExhibitorsAdapter adapter;
    public ImageView avatar;
    public TextView sectionTitle;
    public TextView sponsorName;
    public TextView sponsorDescription;

    public SponsorViewHolder(final ExhibitorsAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatar = itemView.findViewById(R.id.sponsorAvatar);
        sectionTitle = itemView.findViewById(R.id.sectionTitle);
        sponsorName = itemView.findViewById(R.id.sponsorName);
        sponsorDescription = itemView.findViewById(R.id.sponsorDescription);
        // Roboto-Regular is loaded on each holder creation for the name and description.
        FontApplier.setFonts(FontLoader.loadTypeface(adapter.context, "Roboto-Regular"), new TextView[]{sponsorName, sponsorDescription});
        // findViewById returns null when the inflated layout has no such view, so the font is
        // applied only when the section title exists.
        if (sectionTitle != null) {
            FontApplier.setFont(sectionTitle, adapter.typeface);
        }
    }
}
