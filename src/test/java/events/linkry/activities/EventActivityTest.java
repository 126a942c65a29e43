package events.linkry.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import events.linkry.AppTestSupport;
import events.linkry.irx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void showsUserEventAndTwoSpeakersFromTheServer() throws Exception {
        ShadowLog.stream = System.out;
        AppTestSupport.signIn(null);
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        TextView userName = activity.findViewById(R.id.userName);
        AppTestSupport.waitFor(() -> userName.length() > 0 && ((TextView) activity.findViewById(R.id.eventName)).length() > 0);
        assertEquals("Ada Lovelace", userName.getText().toString());
        assertEquals("Linkry Summit 2026", ((TextView) activity.findViewById(R.id.eventName)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.speakersList)).getAdapter().getItemCount());
        RecyclerView feed = activity.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> feed.getAdapter().getItemCount() > 3);
    }
}
