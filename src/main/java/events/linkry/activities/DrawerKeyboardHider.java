package events.linkry.activities;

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
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
        // toggleSoftInput flips the keyboard's visibility, so it is only called while an editor
        // accepts text; without that check a toggle could bring the keyboard up over the open
        // drawer.
        if (imm.isAcceptingText()) {
            imm.toggleSoftInput(1, 0);
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
