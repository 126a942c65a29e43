/*
 * Holder for one vote choice row that finds its title, result and progress views, and on tap
 * toggles the choice's id in the adapter's selectedIds. It keeps the adapter's totalVotes in step
 * with these local votes so that the redrawn percentages include them.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import events.linkry.helpers.FontApplier;
import events.linkry.helpers.FontLoader;
import events.linkry.irx.R;
import events.linkry.model.event.submodel.Choices;

public final class VoteChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final VoteChoicesAdapter adapter;

    TextView titleText;

    TextView resultsText;

    LinearLayout choiceContainer;

    LinearLayout resultContainer;

    final RoundCornerProgressBar progressBar;

    ImageView checkIcon;

    public VoteChoiceViewHolder(VoteChoicesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
        titleText = itemView.findViewById(R.id.voteChoiceText);
        resultsText = itemView.findViewById(R.id.results);
        FontApplier.setFont(titleText, FontLoader.loadTypeface(adapter.context, "Roboto-Regular"));
        FontApplier.setFont(resultsText, FontLoader.loadTypeface(adapter.context, "Roboto-Regular"));
        choiceContainer = itemView.findViewById(R.id.voteChoice);
        resultContainer = itemView.findViewById(R.id.pollResult);
        progressBar = itemView.findViewById(R.id.progressBar);
        checkIcon = itemView.findViewById(R.id.selectStateCheckIcon);
    }

    @Override
    public void onClick(View v) {
        // A locked poll ignores taps, and so does a row with no current position (-1) while the
        // list rebinds.
        if (adapter.locked || getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Choices choice = adapter.choices.get(getAdapterPosition());
        // Single select keeps at most one id: picking a new choice drops the old one and its vote
        // first. Example: totalVotes 10 with A chosen, tapping B gives 10 - 1 + 1 = 10 with only
        // B; tapping B again gives 9.
        if (adapter.singleSelect) {
            if (adapter.selectedIds.contains(choice.get_id())) {
                adapter.selectedIds.remove(choice.get_id());
                adapter.totalVotes--;
            } else {
                if (adapter.selectedIds.size() > 0) {
                    adapter.totalVotes--;
                    adapter.selectedIds.clear();
                }
                adapter.selectedIds.add(choice.get_id());
                adapter.totalVotes++;
            }
        } else {
            // Multiple select toggles each choice on its own, adding or removing one vote per tap.
            if (adapter.selectedIds.contains(choice.get_id())) {
                adapter.selectedIds.remove(choice.get_id());
                adapter.totalVotes--;
            } else {
                adapter.selectedIds.add(choice.get_id());
                adapter.totalVotes++;
            }
        }
        // Every row is redrawn because a change to totalVotes alters every percentage, not only
        // this row's.
        adapter.notifyDataSetChanged();
    }
}
