/*
 * Binds EventActivity's drawerLayout and actionPanel fields and gives three buttons click
 * listeners built with this binding and the target; the description strings name the activity
 * methods they stand for. unbind reverses every step and can run only once.
 */
package events.linkry.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import events.linkry.irx.R;

/**
 * Written by hand in the form ButterKnife generates; ButterKnife.bind finds it by its name.
 */
public class EventActivity_ViewBinding implements Unbinder {

    private EventActivity target;
    private View acceptView;
    private View laterView;
    private View hideDrawerView;

    public EventActivity_ViewBinding(final EventActivity target, View source) {
        this.target = target;
        // findRequired calls throw, with the description string, when the id is missing from the
        // layout, so a layout without these views fails at bind time.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.actionPanel = Utils.findRequiredView(source, R.id.actionPanel, "field 'actionPanel'");
        acceptView = Utils.findRequiredView(source, R.id.btnAccept, "method 'triggerActionAccepted'");
        acceptView.setOnClickListener(new AcceptActionClickListener(this, target));
        laterView = Utils.findRequiredView(source, R.id.btnLater, "method 'triggerActionLater'");
        laterView.setOnClickListener(new LaterActionClickListener(this, target));
        hideDrawerView = Utils.findRequiredView(source, R.id.btnHideDrawer, "method 'hideDrawer'");
        hideDrawerView.setOnClickListener(new HideDrawerClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is set to null further down.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.drawerLayout = null;
        target.actionPanel = null;
        target = null;
        // Clearing the listeners drops their references to this binding and to the activity.
        acceptView.setOnClickListener(null);
        acceptView = null;
        laterView.setOnClickListener(null);
        laterView = null;
        hideDrawerView.setOnClickListener(null);
        hideDrawerView = null;
    }
}
