/*
 * Recycler adapter that lists a user's favorite people, with an optional selection mode.
 * setFavorites supplies the list and refreshes every row. setSelectionMode swaps each row's chat
 * button for a checkbox whose state reflects selectedIds. FavoriteViewHolder writes to that same
 * selectedIds list when a checkbox changes, and getSelectedIds returns the live list rather than a
 * copy, so callers see later changes.
 */
package events.linkry.adapters.recyclerview.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.Glide;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.spans.MentionSpan;
import events.linkry.irx.R;
import events.linkry.model.global.Favorites;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    final Activity activity;
    /**
     * Null until setFavorites runs; getItemCount treats null as empty.
     */
    List<Favorites> favorites;
    /**
     * Ids of checked people, shared with FavoriteViewHolder; nothing here clears it, so it
     * survives setFavorites and changes of selection mode.
     */
    List<String> selectedIds;
    private boolean selectionMode;

    public FavoritesAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.selectionMode = false;
        this.selectedIds = new ArrayList<>();
    }

    public final void setSelectionMode(boolean isSelectionMode) {
        this.selectionMode = isSelectionMode;
        // Full refresh, because every visible row must show or hide its checkbox and chat button.
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(this, inflater.inflate(R.layout.list_item_favorites, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
        Favorites favorite = favorites.get(position);

        // With a null position the label is emptied, so a recycled row shows no other person's.
        if (favorite.getPosition() != null) {
            // Styles the part after "@" separately
            if (favorite.getPosition().contains("@")) {
                // Only the first two pieces are used: "Engineer @ Team" gives plain "Engineer "
                // and styled "@Team"; text after a second "@" is not shown. The -1 keeps an empty
                // piece after a trailing "@".
                String[] split = favorite.getPosition().split("@", -1);
                // split[1] exists here, since splitting text that holds "@" with limit -1 yields
                // at least two pieces.
                Spanny spanny = new Spanny(split[0]).append("@" + split[1].trim(), new MentionSpan(activity));
                viewHolder.positionView.setText(spanny);
            } else viewHolder.positionView.setText(favorite.getPosition());
        } else viewHolder.positionView.setText(null);

        viewHolder.nameView.setText(String.format("%s %s", favorite.getFirstname(), favorite.getLastname()));
        if (selectionMode) {
            // Restores the box from selectedIds; any change callback this fires in the holder
            // leaves the list as it is, since the new state already matches it.
            viewHolder.checkBox.setChecked(selectedIds.contains(favorite.get_id()));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.chatButton.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.chatButton.setVisibility(View.VISIBLE);
        }
        // The avatar URL is derived from the person's id; the placeholder shows while loading and
        // again if loading fails.
        Glide.with(activity).load(AppUtils.getAvatarUrl(favorite.get_id()))
                .placeholder(R.drawable.male_placeholder)
                .error(R.drawable.male_placeholder)
                .into(viewHolder.avatarView);
    }

    @Override
    public final int getItemCount() {
        return favorites != null ? favorites.size() : 0;
    }

    /**
     * The list is stored as given, not copied.
     */
    public final void setFavorites(List<Favorites> favorites) {
        this.favorites = favorites;
        notifyDataSetChanged();
    }

    public final List<String> getSelectedIds() {
        return selectedIds;
    }
}
