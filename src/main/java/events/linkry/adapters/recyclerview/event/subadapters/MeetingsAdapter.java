/*
 * Shows the user's meetings in a RecyclerView whose holders are bound by ButterKnife. Their
 * binding class puts listeners on the place view and the options button. A delete sends a request
 * through UsersModel. On a successful response, handleResponse removes the row from the list the
 * adapter shares with its caller.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import events.linkry.helpers.ErrorHandler;
import events.linkry.irx.R;
import events.linkry.model.global.Meeting;
import events.linkry.model.global.ServerResponse;
import events.linkry.model.user.UsersModel;

import java.util.List;

/**
 * Lists the user's meetings; each row opens its place, and its menu edits or deletes it.
 */
public final class MeetingsAdapter extends RecyclerView.Adapter<MeetingsAdapter.MeetingsViewHolder> {

    final Context context;
    final Fragment fragment;
    /**
     * Null until setMeetings; the list is used as given, and deletes remove entries from it.
     */
    List<Meeting> meetings;

    public MeetingsAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public final void setMeetings(List<Meeting> meetings) {
        this.meetings = meetings;
        notifyDataSetChanged();
    }

    @Override
    public final MeetingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeetingsViewHolder(this, LayoutInflater.from(context).inflate(R.layout.list_item_meeting, parent, false));
    }

    @Override
    public final void onBindViewHolder(MeetingsViewHolder holder, int position) {
        Meeting meeting = meetings.get(position);
        // Subject "Demo" with "Team" gives "Demo - Team"; with no partner it gives just "Demo".
        holder.subjectView.setText(meeting.getWith() != null ? meeting.getSubject() + " - " + meeting.getWith() : meeting.getSubject());
        holder.whenView.setText(meeting.getWhen());
        holder.whereView.setText(meeting.getWhere());
    }

    @Override
    public final int getItemCount() {
        // Zero rows before any list is set.
        return meetings != null ? meetings.size() : 0;
    }

    public static final class MeetingsViewHolder extends RecyclerView.ViewHolder {

        final MeetingsAdapter adapter;
        TextView subjectView;
        TextView whenView;
        TextView whereView;

        MeetingsViewHolder(MeetingsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Deletes the meeting on the server; handleResponse removes the row.
         */
        final void delete() {
            // The position is read at tap time, so it names the row as it is now.
            new UsersModel().deleteMeeting(adapter.meetings.get(getAdapterPosition()).get_id())
                    .subscribe(ServerResponseConsumer.create(this), ErrorConsumer.getInstance());
        }

        /**
         * Opens the meeting's place in a maps app.
         */
        final void onLocationClick() {
            String where = adapter.meetings.get(getAdapterPosition()).getWhere();
            try {
                // "Hall B" becomes geo:0,0?q=Hall%20B, a search query rather than coordinates; if
                // no app handles it, startActivity throws, and the error is reported instead of
                // crashing.
                adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(where))));
            } catch (Exception e) {
                ErrorHandler.handle(e);
            }
        }

        final void showMeetingOptions(View anchor) {
            PopupMenu menu = new PopupMenu(adapter.context, anchor);
            menu.inflate(R.menu.item_options);
            menu.setOnMenuItemClickListener(MeetingMenuListener.create(this));
            menu.show();
        }

        static void handleResponse(MeetingsViewHolder holder, ServerResponse response) {
            // The position is read again when the reply arrives, since rows may have moved or been
            // removed in the meantime; NO_POSITION means the holder is no longer shown, so nothing
            // is removed.
            int position = holder.getAdapterPosition();
            if (response.isSuccess() && position != RecyclerView.NO_POSITION) {
                holder.adapter.meetings.remove(position);
                // notifyItemRemoved, rather than a full refresh, keeps the other rows bound and
                // animates the removal.
                holder.adapter.notifyItemRemoved(position);
            }
        }
    }
}
