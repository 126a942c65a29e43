/*
 * Builds the favorites screen. It loads the signed-in user's record from Realm by the id kept in
 * Prefs and hands that user's favorites to the adapter. The header then works as a toggle between
 * selection mode and a count of the checked entries.
 */
package events.linkry.activities.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import events.linkry.adapters.recyclerview.feed.FavoritesAdapter;
import events.linkry.helpers.AppUtils;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.user.CurrentUser;
import io.realm.Realm;

/**
 * The signed-in user's favorites. Tapping the header switches selection mode; leaving it shows
 * how many attendees stay checked.
 */
public class FavoritesActivity extends AppCompatActivity {

    private FavoritesAdapter adapter;
    private TextView header;
    /**
     * Whether the adapter is in selection mode; it starts false and flips on every header tap.
     */
    private boolean selecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        header = findViewById(R.id.header);
        header.setText(R.string.favorites);
        adapter = new FavoritesAdapter(this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        Realm realm = AppUtils.getRealm();
        CurrentUser user = realm.where(CurrentUser.class).equalTo("_id", Prefs.getCurrentUserId()).findFirst();
        realm.close();
        // With no stored user for the current id, the list stays empty.
        if (user != null) {
            adapter.setFavorites(user.getFavorites());
        }
        header.setOnClickListener(view -> {
            selecting = !selecting;
            adapter.setSelectionMode(selecting);
            // Entering the mode shows the select prompt; leaving it shows the count, so three
            // checked ids give the selected string formatted with 3.
            header.setText(selecting ? getString(R.string.select) : getString(R.string.selected, adapter.getSelectedIds().size()));
        });
    }
}
