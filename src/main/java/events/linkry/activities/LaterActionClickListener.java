/*
 * Debounced click listener that hands the clicked view to EventActivity.triggerActionLater; the
 * binding is only held, and the debouncing base class filters out rapid repeat clicks.
 */
package events.linkry.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LaterActionClickListener extends DebouncingOnClickListener {
    final EventActivity_ViewBinding binding;
    final EventActivity activity;

    LaterActionClickListener(EventActivity_ViewBinding binding, EventActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.triggerActionLater(view);
    }
}
