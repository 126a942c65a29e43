/*
 * Shows the current user's meetings in the shared list layout. Each time the view is created, the
 * meetings are fetched once from UsersModel. They are fetched again when an activity returns with
 * request code 10 and RESULT_OK.
 */
package events.linkry.fragments.event.meetings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import events.linkry.adapters.recyclerview.event.subadapters.MeetingsAdapter;
import events.linkry.helpers.ErrorHandler;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.user.UsersModel;

/**
 * The signed-in user's meetings from the server, fetched again after one is edited.
 */
public class MeetingsFragment extends Fragment {

    /**
     * Replaced on every onCreateView, so a rebuilt view starts with an empty adapter until its
     * fetch lands.
     */
    private MeetingsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list, container, false);
        ((TextView) view.findViewById(R.id.header)).setText(R.string.meetings);
        adapter = new MeetingsAdapter(getActivity(), this);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        loadMeetings();
        return view;
    }

    private void loadMeetings() {
        // adapter::setMeetings binds the adapter that is current when the fetch starts. A failed
        // fetch is only logged through ErrorHandler, and the list stays as it was.
        new UsersModel().getMeetings(Prefs.getCurrentUserId()).subscribe(adapter::setMeetings, ErrorHandler::handle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, keeps the list that is shown.
        if (requestCode == 10 && resultCode == android.app.Activity.RESULT_OK) {
            loadMeetings();
        }
    }
}
