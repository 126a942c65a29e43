/*
 * Wires a plain post row. Taps on the who-liked view and on the start-survey button each get a
 * listener tied to the holder, and unbind removes both and drops the references. The row layout
 * must contain both ids, or the constructor's lookup throws.
 */
package events.linkry.adapters.recyclerview.feed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import events.linkry.irx.R;

/**
 * Written by hand in the form ButterKnife generates; ButterKnife.bind finds it by its name.
 */
public class EventHashTagsAdapter$EventFeedViewHolder_ViewBinding implements Unbinder {

    private EventHashTagsAdapter.EventFeedViewHolder target;
    private View whoLikedView;
    private View surveyView;

    public EventHashTagsAdapter$EventFeedViewHolder_ViewBinding(final EventHashTagsAdapter.EventFeedViewHolder target, View source) {
        this.target = target;
        // The quoted text only names the bound method in the error thrown when the view is absent.
        whoLikedView = Utils.findRequiredView(source, R.id.whoLiked, "method 'onWhoLikedPostClick'");
        whoLikedView.setOnClickListener(new WhoLikedClickListener(this, target));
        surveyView = Utils.findRequiredView(source, R.id.btnStartSurvey, "method 'onSurveyStartBtnClick'");
        surveyView.setOnClickListener(new SurveyStartClickListener(this, target));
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
        surveyView.setOnClickListener(null);
        surveyView = null;
    }
}
