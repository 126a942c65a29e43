/*
 * Adapter for a poll's choices that shows each as a selectable row and, when allowed, its result
 * bar and percentage. Selection lives in selectedIds and totalVotes, both changed by
 * VoteChoiceViewHolder on tap; getSelectedIds hands out that same list, so callers see taps as
 * they happen.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.submodel.Choices;

import io.realm.RealmList;

import java.util.ArrayList;

public final class VoteChoicesAdapter extends RecyclerView.Adapter<VoteChoiceViewHolder> {

    RealmList<Choices> choices;
    Context context;
    /**
     * Starts at the voters count passed in and moves by one with each local vote added or removed.
     */
    int totalVotes;
    boolean singleSelect;
    ArrayList<String> selectedIds = new ArrayList<>();
    final boolean locked;
    private final boolean showProgress;

    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public VoteChoicesAdapter(Context context, int voters, boolean singleSelect, boolean showProgress, boolean locked) {
        this.context = context;
        this.singleSelect = singleSelect;
        this.showProgress = showProgress;
        this.locked = locked;
        totalVotes = voters;
    }

    public final void setChoices(RealmList<Choices> choices) {
        this.choices = choices;
        notifyDataSetChanged();
    }

    @Override
    public final VoteChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoteChoiceViewHolder(this, LayoutInflater.from(context).inflate(R.layout.list_item_vote_choice, parent, false));
    }

    @Override
    public final void onBindViewHolder(VoteChoiceViewHolder holder, int position) {
        Choices choice = this.choices.get(position);
        holder.titleText.setText(choice.getTitle());
        // && binds tighter than ||, so results show when progress is enabled and either a local
        // choice exists or the poll is locked.
        if (showProgress && !selectedIds.isEmpty() || showProgress && locked) {
            // Counts the local, not yet sent vote for this choice.
            int answers = choice.getTotalAnswers() + (selectedIds.contains(choice.get_id()) ? 1 : 0);
            // Example: 4 stored answers plus this device's vote, with totalVotes 10, gives 50; 0
            // out of 0 gives NaN, which is shown as 0.
            Double percentage = ((double) answers / totalVotes) * 100;
            holder.resultsText.setText(String.format("%s%%", AppUtils.formatPercentage(Double.isNaN(percentage) ? 0.0 : percentage)));
            holder.progressBar.setProgress(percentage.floatValue());
            holder.resultContainer.setVisibility(View.VISIBLE);
        } else {
            holder.resultContainer.setVisibility(View.GONE);
        }
        // A choice is drawn as chosen if either its stored flag or the local selection says so.
        if (choice.is_selected() || selectedIds.contains(choice.get_id())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.title_normal));
            holder.choiceContainer.setBackgroundResource(R.drawable.poll_background_corner_selected);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.warm_grey));
            holder.choiceContainer.setBackgroundResource(R.drawable.poll_background_default);
        }
    }

    @Override
    public final int getItemCount() {
        // Rows are only counted once the Realm list is set, valid and loaded, so a list still
        // loading shows no rows.
        return choices != null && choices.isValid() && choices.isLoaded() ? choices.size() : 0;
    }
}
