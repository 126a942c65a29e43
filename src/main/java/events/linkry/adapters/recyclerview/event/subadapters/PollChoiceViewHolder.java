/*
 * Row holder for one satisfaction-poll choice. A tap opens PollDetailsActivity when the adapter is
 * in summary mode; otherwise it toggles or moves a single selection among the choices. That
 * selection is shared through the adapter's hasSelection, its selectedPosition entry in extras,
 * selectedTitles and each choice's Realm is_selected flag, all kept in step before updateResults
 * redraws the rows.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import events.linkry.activities.event.feed.polls.PollDetailsActivity;
import events.linkry.helpers.ErrorHandler;
import events.linkry.irx.R;

public final class PollChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView resultsText;

    ImageView emoticonIcon;

    ImageView selectedIcon;

    LinearLayout votedContainer;

    final PollChoicesAdapter adapter;

    public PollChoiceViewHolder(final PollChoicesAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The holder listens on its whole row, so a tap anywhere in it runs onClick.
        itemView.setOnClickListener(this);
        resultsText = itemView.findViewById(R.id.results);
        emoticonIcon = itemView.findViewById(R.id.emoticonIcon);
        selectedIcon = itemView.findViewById(R.id.iconEmotionSelected);
        votedContainer = itemView.findViewById(R.id.iconVotedContainer);
    }

    @Override
    public final void onClick(final View view) {
        if (!adapter.isSummary) {
            // Outside summary mode, a poll that is not selectable ignores taps.
            if (!adapter.selectable) {
                return;
            }
            // With nothing selected yet, this row becomes the selection and its position is stored
            // so a later tap on another row can clear it.
            if (!adapter.hasSelection) {
                adapter.extras.put("selectedPosition", getAdapterPosition());
                adapter.hasSelection = true;
                votedContainer.setVisibility(View.VISIBLE);
                adapter.selectedTitles.add(adapter.choices.get(getAdapterPosition()).getTitle());
                // Managed Realm objects can only be changed inside a write transaction, so each
                // flag change is wrapped in begin and commit.
                adapter.realm.beginTransaction();
                adapter.choices.get(getAdapterPosition()).setIs_selected(true);
                adapter.realm.commitTransaction();
                // The second argument shows percentages after a vote is cast and hides them after
                // it is withdrawn.
                adapter.updateResults(adapter.showResults, true);
            } else {
                // A visible voted marker is what identifies this row as the selected one; tapping
                // it again withdraws the vote and frees the selection.
                if (votedContainer.getVisibility() == View.VISIBLE) {
                    adapter.hasSelection = false;
                    votedContainer.setVisibility(View.GONE);
                    adapter.selectedTitles.remove(adapter.choices.get(getAdapterPosition()).getTitle());
                    adapter.realm.beginTransaction();
                    adapter.choices.get(getAdapterPosition()).setIs_selected(false);
                    adapter.realm.commitTransaction();
                    adapter.updateResults(adapter.showResults, false);
                } else {
                    // Moves the single selection from the previously chosen item to this one.
                    try {
                        // The old choice and its title are cleared and its row refreshed before
                        // "selectedPosition" is overwritten, since that refresh needs the old
                        // position.
                        adapter.selectedTitles.remove(adapter.choices.get((int) adapter.extras.get("selectedPosition")).getTitle());
                        adapter.realm.beginTransaction();
                        adapter.choices.get((int) adapter.extras.get("selectedPosition")).setIs_selected(false);
                        adapter.realm.commitTransaction();
                        adapter.notifyItemChanged((int) adapter.extras.get("selectedPosition"));
                        adapter.extras.put("selectedPosition", getAdapterPosition());
                        adapter.hasSelection = true;
                        votedContainer.setVisibility(View.VISIBLE);
                        adapter.selectedTitles.add(adapter.choices.get(getAdapterPosition()).getTitle());
                        adapter.realm.beginTransaction();
                        adapter.choices.get(getAdapterPosition()).setIs_selected(true);
                        adapter.realm.commitTransaction();
                        adapter.updateResults(adapter.showResults, true);
                    } catch (Exception e) {
                        ErrorHandler.handle(e);
                    }
                }
            }
        } else {
            Intent intent = new Intent(adapter.context, PollDetailsActivity.class);
            intent.putExtra("_id", adapter.pollId);
            // Request code 8 is used either way; the activity gets the result when the adapter has
            // one, otherwise the fragment does.
            if (adapter.activity != null) {
                adapter.activity.startActivityForResult(intent, 8);
            } else {
                adapter.fragment.startActivityForResult(intent, 8);
            }
        }
    }
}
