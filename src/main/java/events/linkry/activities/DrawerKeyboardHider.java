package events.linkry.activities;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class DrawerKeyboardHider implements DrawerLayout.DrawerListener {
    final EventActivity activity;

    DrawerKeyboardHider(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides rather than toggles, so a focused editor whose keyboard is already hidden does not
        // bring it up over the open drawer.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
