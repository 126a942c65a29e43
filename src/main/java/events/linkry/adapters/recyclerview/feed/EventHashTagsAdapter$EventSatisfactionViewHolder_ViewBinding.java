/*
 * Gives a satisfaction poll row its single binding: a who-liked tap listener tied to the holder.
 * unbind removes the listener and drops both references, so nothing keeps the holder alive through
 * the view.
 */
package events.linkry.adapters.recyclerview.feed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import events.linkry.irx.R;

/**
 * Written by hand in the form ButterKnife generates; ButterKnife.bind finds it by its name.
 */
public class EventHashTagsAdapter$EventSatisfactionViewHolder_ViewBinding implements Unbinder {

    private EventHashTagsAdapter.EventSatisfactionViewHolder target;
    private View whoLikedView;

    public EventHashTagsAdapter$EventSatisfactionViewHolder_ViewBinding(final EventHashTagsAdapter.EventSatisfactionViewHolder target, View source) {
        this.target = target;
        // Throws if the inflated row has no who-liked view.
        whoLikedView = Utils.findRequiredView(source, R.id.whoLiked, "method 'onWhoLikedPostClick'");
        whoLikedView.setOnClickListener(new SatisfactionWhoLikedClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind throws, since target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        whoLikedView.setOnClickListener(null);
        whoLikedView = null;
    }
}
