/*
 * Routes a debounced click on the accept action to EventActivity.triggerActionAccepted, passing
 * the clicked view along; the stored binding plays no part in the click.
 */
package events.linkry.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AcceptActionClickListener extends DebouncingOnClickListener {
    final EventActivity_ViewBinding binding;
    final EventActivity activity;

    AcceptActionClickListener(EventActivity_ViewBinding binding, EventActivity eventActivity) {
        super();
        this.binding = binding;
        this.activity = eventActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.triggerActionAccepted(view);
    }
}
