/*
 * Debounced click listener that closes the event screen's drawer through EventActivity.hideDrawer;
 * neither the clicked view nor the stored binding plays a part in the call.
 */
package events.linkry.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class HideDrawerClickListener extends DebouncingOnClickListener {
    final EventActivity_ViewBinding binding;
    final EventActivity activity;

    HideDrawerClickListener(EventActivity_ViewBinding binding, EventActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.hideDrawer();
    }
}
