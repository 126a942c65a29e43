/*
 * Adapter for an emoticon satisfaction poll that binds a RealmList of choices to rows with an
 * emoticon, a voted marker and, once revealed, each choice's share of the votes.
 * PollChoiceViewHolder reads and writes its package-private state directly: the selection fields,
 * the Realm used for write transactions, and the context, activity, fragment and poll id used to
 * open poll details. setChoices must run before updateResults, which sums the votes and redraws
 * every row.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.submodel.Choices;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PollChoicesAdapter extends RecyclerView.Adapter<PollChoiceViewHolder> {

    Fragment fragment;
    Context context;
    RealmList<Choices> choices;
    boolean isSummary, selectable, showResults;
    boolean hasSelection;
    Activity activity;
    /**
     * Titles of the locally selected choices, kept in step by PollChoiceViewHolder as it selects
     * and clears choices.
     */
    List<String> selectedTitles = new ArrayList<>();
    /**
     * In this code it holds only the selectedPosition entry, the row index of the current
     * selection, used to clear that row when another is picked.
     */
    HashMap<String, Integer> extras = new HashMap<>();
    String pollId;
    /**
     * Obtained once when the adapter is built and used by the holders for their write
     * transactions.
     */
    Realm realm = AppUtils.getRealm();
    private boolean showPercentages = false;
    private int totalVotes;

    public PollChoicesAdapter(Context context, boolean isSummary, Activity activity) {
        super();
        this.context = context;
        // The summary layout is always used, whatever is passed in.
        this.isSummary = true;
        this.activity = activity;
    }

    public final void updateResults(boolean showResults, boolean showPercentages) {
        this.showResults = showResults;
        this.showPercentages = showPercentages;
        // Each voter picks one choice, so the choices' answers add up to the votes.
        totalVotes = 0;
        // Example: answers of 3, 1, 0 and 0 give totalVotes 4, the divisor used in
        // onBindViewHolder; choices must already be set, as this loop dereferences the list.
        for (Choices choice : choices) totalVotes += choice.getTotalAnswers();
        notifyDataSetChanged();
    }

    @Override
    public final PollChoiceViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return isSummary ? new PollChoiceViewHolder(
                this,
                LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.list_item_vote_satisfaction_resume,
                                parent,
                                false)
        ) : new PollChoiceViewHolder(
                this,
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.list_item_vote_satisfaction,
                                parent,
                                false)
        );
    }

    @Override
    public final void onBindViewHolder(final PollChoiceViewHolder holder, final int position) {
        Choices choice = this.choices.get(position);
        // Icons are fixed by position, happiest first; rows past index 3 get no icon here and keep
        // whatever their view already showed.
        switch (position) {
            case 0:
                holder.emoticonIcon.setImageResource(R.drawable.icon_very_happy_emoticon);
                holder.selectedIcon.setImageResource(R.drawable.icon_very_happy_checked);
                break;
            case 1:
                holder.emoticonIcon.setImageResource(R.drawable.icon_happy_emoticon);
                holder.selectedIcon.setImageResource(R.drawable.icon_happy_checked);
                break;
            case 2:
                holder.emoticonIcon.setImageResource(R.drawable.icon_sad_emoticon);
                holder.selectedIcon.setImageResource(R.drawable.icon_sad_checked);
                break;
            case 3:
                holder.emoticonIcon.setImageResource(R.drawable.icon_angry_emoticon);
                holder.selectedIcon.setImageResource(R.drawable.icon_angry_checked);
                break;
        }
        if (choice.is_selected()) {
            // hasSelection is only raised here, never cleared, so drawing a choice stored as
            // selected marks the poll as answered.
            hasSelection = true;
            holder.votedContainer.setVisibility(View.VISIBLE);
        } else {
            holder.votedContainer.setVisibility(View.GONE);
        }
        if (showResults && showPercentages) {
            // With totalVotes 4 and 3 answers this gives 75; when both are zero the division
            // yields NaN, which is shown as 0 instead.
            Double percentage = (double) choice.getTotalAnswers() / totalVotes * 100;
            holder.resultsText.setText(String.format("%s%%", AppUtils.formatPercentage(Double.isNaN(percentage) ? 0.0 : percentage)));
            holder.resultsText.setVisibility(View.VISIBLE);
        } else {
            holder.resultsText.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        // An unset or invalidated list counts as empty.
        return choices != null && choices.isValid() ? choices.size() : 0;
    }

    public final void setPollId(final String pollId) {
        this.pollId = pollId;
    }

    public final void setChoices(final RealmList<Choices> choices) {
        this.choices = choices;
        notifyDataSetChanged();
    }
}
