/*
 * Row holder that makes the whole item view open HashTagActivity, passing the adapter's hashtag
 * and eventId. Both are read at click time, so later changes to those adapter fields reach the
 * next tap.
 */
package events.linkry.adapters.recyclerview.feed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import events.linkry.activities.event.feed.hashtags.HashTagActivity;

final class HashTagClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final EventHashTagsAdapter adapter;

    public HashTagClickViewHolder(EventHashTagsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, HashTagActivity.class);
        intent.putExtra("hashtag", adapter.hashtag);
        intent.putExtra("eventId", adapter.eventId);
        adapter.activity.startActivity(intent);
    }
}
