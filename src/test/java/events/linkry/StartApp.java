package events.linkry;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import events.linkry.activities.EventActivity;
import events.linkry.irx.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (not a test; surefire does not run it): starts the stand-in server with the
 * data file given (or the sample), signs its first user in, opens the launcher under Robolectric,
 * lets the first loads finish, opens the drawer and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("linkry.seed", args[0]);
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String seed = System.getProperty("linkry.seed");
        AppTestSupport.signIn(seed == null ? null : new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        AppTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.eventName)).length() > 0);
        RecyclerView feed = activity.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> feed.getAdapter().getItemCount() > 0);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        AppTestSupport.waitFor(() -> drawer.isDrawerOpen(GravityCompat.START));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
