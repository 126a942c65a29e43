/*
 * Drives every post list through one adapter. When a hashtag is set, position 0 holds the hashtag
 * row and adapter positions map onto the feeds list shifted by one. getItemViewType picks a holder
 * class from the post's poll data, and all post rows share FeedRowViewHolder's binding of
 * publisher, text, picture and likes. Likes go to whichever presenter the host screen offers.
 * Votes update the Realm cache and then the server, and each request's callback redraws the row at
 * the position it was given.
 */
package events.linkry.adapters.recyclerview.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.ButterKnife;
import events.linkry.activities.SessionPostsActivity;
import events.linkry.activities.SessionPostsPresenter;
import events.linkry.adapters.recyclerview.event.subadapters.PollChoicesAdapter;
import events.linkry.adapters.recyclerview.event.subadapters.VoteChoicesAdapter;
import events.linkry.fragments.event.feed.FeedFragment;
import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.event.feed.FeedModel;
import events.linkry.model.event.feed.Publisher;
import events.linkry.model.event.submodel.Choices;
import events.linkry.model.global.Favorites;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every list of posts: the event's feed, a session's posts and a hashtag's posts. Polls get
 * their own rows; with a hashtag set, a first row opens that hashtag's posts.
 */
public final class EventHashTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: only 0 uses the hashtag layout, and all the others inflate the same feed row.
     */
    private static final int TYPE_HASHTAG = 0;
    private static final int TYPE_POST = 1;
    private static final int TYPE_SINGLE_CHOICE = 2;
    private static final int TYPE_MULTIPLE_CHOICE = 3;
    private static final int TYPE_SATISFACTION = 4;

    /**
     * Used for inflating, strings, Glide and starting screens; a SessionPostsActivity also
     * supplies the like presenter.
     */
    final Activity activity;
    /**
     * The event feed that likes go through; null on the other screens.
     */
    private final FeedFragment fragment;
    final FeedModel api = new FeedModel();
    /**
     * Opened when the adapter is made; votes and deletes write through it asynchronously.
     */
    final Realm realm = AppUtils.getRealm();
    /**
     * A non-null value adds the hashtag row at position 0.
     */
    String hashtag;
    String eventId;
    /**
     * Null until setFeeds; the list is used as given.
     */
    private List<Feed> feeds;

    public EventHashTagsAdapter(Activity activity, FeedFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public final void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the extra row only appears with the next data change, such as setFeeds.
     */
    public final void setHashtag(String eventId, String hashtag) {
        this.eventId = eventId;
        this.hashtag = hashtag;
    }

    private int offset() {
        return hashtag != null ? 1 : 0;
    }

    final Feed getFeed(int position) {
        // With a hashtag, position 3 reads feeds index 2; without one, it reads index 3.
        return feeds.get(position - offset());
    }

    @Override
    public final int getItemCount() {
        // Five posts and a hashtag give six rows; no list and a hashtag give one.
        return (feeds != null ? feeds.size() : 0) + offset();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < offset()) {
            return TYPE_HASHTAG;
        }
        Feed feed = getFeed(position);
        // Order matters: a post that is not a poll is a plain post whatever its poll_type, so a
        // "survey" post with is_poll false gets the plain row, which shows the survey button.
        if (!feed.is_poll()) {
            return TYPE_POST;
        }
        if ("satisfaction".equals(feed.getPoll_type())) {
            return TYPE_SATISFACTION;
        }
        // Any other poll type, including null, falls back to single choice.
        return "multiple".equals(feed.getPoll_type()) ? TYPE_MULTIPLE_CHOICE : TYPE_SINGLE_CHOICE;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HASHTAG) {
            // The hashtag row has its own layout; every other type shares list_item_feed and
            // differs only in holder class.
            return new HashTagClickViewHolder(this, inflater.inflate(R.layout.list_item_hashtag, parent, false));
        }
        View view = inflater.inflate(R.layout.list_item_feed, parent, false);
        switch (viewType) {
            case TYPE_SINGLE_CHOICE:
                return new EventFeedVoteSingleChoicesViewHolder(this, view);
            case TYPE_MULTIPLE_CHOICE:
                return new EventFeedVoteMultiChoicesViewHolder(this, view);
            case TYPE_SATISFACTION:
                return new EventSatisfactionViewHolder(this, view);
            default:
                // TYPE_POST, and any unknown type, gets the plain post row.
                return new EventFeedViewHolder(this, view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the hashtag holder is not a FeedRowViewHolder; its row view is used directly as a
        // TextView.
        if (holder instanceof FeedRowViewHolder) {
            ((FeedRowViewHolder) holder).bind(getFeed(position));
        } else {
            ((TextView) holder.itemView).setText("#" + hashtag);
        }
    }

    /**
     * Likes go through the screen's presenter; the hashtag screen, which has none, likes here.
     */
    final void toggleLike(Feed feed, int position) {
        // position is the adapter position, including the hashtag offset, which is what the row
        // refresh in the callbacks needs.
        String postId = feed.get_id();
        // The feed fragment wins, then a session screen's presenter; each gets an unlike or a like
        // depending on the post's current state.
        if (fragment != null) {
            if (feed.isLiked_by_user()) fragment.presenter.unlikePost(postId, position);
            else fragment.presenter.likePost(postId, position);
        } else if (activity instanceof SessionPostsActivity) {
            SessionPostsPresenter presenter = ((SessionPostsActivity) activity).presenter;
            if (feed.isLiked_by_user()) presenter.unlikePost(postId, position);
            else presenter.likePost(postId, position);
        } else if (!feed.isLiked_by_user()) {
            api.likePost(postId).subscribe(LikePostConsumer.create(this, feed, position),
                    FeedItemFailureConsumer.create(this, feed, position));
        }
    }

    /**
     * Each chosen answer is counted in the cache, then the vote goes to the server.
     */
    final void vote(Feed feed, int position, List<String> choiceIds) {
        // One async Realm transaction per chosen id, each given the post's id and that choice id;
        // they are started before the server call and do not wait for it.
        for (String choiceId : choiceIds) {
            realm.executeTransactionAsync(StringPairTransaction.create(feed.get_id(), choiceId),
                    NoOpRunnable.getInstance(), LogThrowableHandler.getInstance());
        }
        // Both callbacks get the post and the adapter position, so the right row can be redrawn.
        api.votePoll(feed.get_id(), new ArrayList<>(choiceIds)).subscribe(FeedItemConsumer.create(this, feed, position),
                FeedItemErrorConsumer.create(this, feed, position));
    }

    final void onFeedRequestSuccess(Feed feed, int position) {
        // Redraws only the row at the position captured when the request started.
        notifyItemChanged(position);
    }

    final void onFeedRequestError(Feed feed, int position, Throwable error) {
        // The error is reported and the row is redrawn, as on success.
        ErrorHandler.handle(error);
        notifyItemChanged(position);
    }

    final void onLikeRequestError(Feed feed, int position, Throwable error) {
        ErrorHandler.handle(error);
        notifyItemChanged(position);
    }

    /**
     * Counts one answer for the choice, and one vote for the poll.
     */
    static void countVote(String feedId, String choiceId, Realm realm) {
        // Both are looked up by id in the given Realm; if either is absent, nothing changes.
        Choices choice = realm.where(Choices.class).equalTo("_id", choiceId).findFirst();
        Feed feed = realm.where(Feed.class).equalTo("_id", feedId).findFirst();
        if (choice != null && feed != null) {
            choice.setIs_selected(true);
            // A choice at 4 answers in a poll with 10 voters becomes 5 and 11, and the choice is
            // marked selected, which makes bindVote treat the poll as voted.
            choice.setTotalAnswers(choice.getTotalAnswers() + 1);
            feed.setVoters(feed.getVoters() + 1);
        }
    }

    /**
     * What every post row shows: the publisher, the text, the picture and the likes.
     */
    abstract static class FeedRowViewHolder extends RecyclerView.ViewHolder {

        final EventHashTagsAdapter adapter;
        final TextView publisherName;
        final TextView postMessage;
        final ImageView postImage;
        final TextView likesCount;
        final RecyclerView choicesList;
        final Button voteButton;

        FeedRowViewHolder(EventHashTagsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            publisherName = itemView.findViewById(R.id.publisherName);
            postMessage = itemView.findViewById(R.id.postMessage);
            postImage = itemView.findViewById(R.id.postImage);
            likesCount = itemView.findViewById(R.id.likesCount);
            choicesList = itemView.findViewById(R.id.choicesList);
            voteButton = itemView.findViewById(R.id.btnVote);
            // The position is read at tap time; getFeed turns it into the feed index, while the
            // raw position goes on to toggleLike for the row refresh.
            likesCount.setOnClickListener(view -> adapter.toggleLike(adapter.getFeed(getAdapterPosition()), getAdapterPosition()));
            // Finds the binding of the holder's own class, which wires its who-liked listener.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Subclasses call this first and then add their own parts.
         */
        void bind(Feed feed) {
            Publisher publisher = feed.getPublisher();
            // A post with no publisher shows an empty name.
            publisherName.setText(publisher != null ? publisher.getName() : "");
            postMessage.setText(feed.getMessage());
            likesCount.setText(adapter.activity.getString(R.string.likes, feed.getLikes()));
            // The count's colour shows whether the user has already liked the post.
            likesCount.setTextColor(adapter.activity.getResources().getColor(feed.isLiked_by_user() ? R.color.primaryColor : R.color.warm_grey));
            boolean hasPicture = feed.getPicture_url() != null && !feed.getPicture_url().isEmpty();
            // Visibility is set on every bind because holders are reused; a null or empty URL
            // hides the image, and only a real URL is passed to Glide.
            postImage.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
            if (hasPicture) {
                Glide.with(adapter.activity).load(feed.getPicture_url()).into(postImage);
            }
        }

        final boolean isOwnPost(Feed feed) {
            // Each step guards against null, so a post with no publisher or no user id never
            // counts as the user's own.
            return feed.getPublisher() != null && feed.getPublisher().getUser_ID() != null
                    && feed.getPublisher().getUser_ID().equals(Prefs.getCurrentUserId());
        }

        /**
         * Lists who liked the post in a dialog.
         */
        final void onWhoLikedPostClick() {
            // The post is read at tap time; the dialog lists "first last" for each liker, and a
            // tap on a name does nothing.
            adapter.api.getLikes(adapter.getFeed(getAdapterPosition()).get_id()).subscribe(users -> {
                List<String> names = new ArrayList<>();
                for (Favorites user : users) {
                    names.add(user.getFirstname() + " " + user.getLastname());
                }
                new AlertDialog.Builder(adapter.activity).setTitle(R.string.who_liked)
                        .setItems(names.toArray(new String[0]), null).show();
            }, ErrorHandler::handle);
        }

        /**
         * A vote row: the answers, and the vote button until the user has voted.
         */
        final void bindVote(Feed feed, boolean singleSelect) {
            // The poll counts as voted if any choice is selected; choices false, true, false give
            // voted true.
            boolean voted = false;
            for (Choices choice : feed.getChoices()) {
                voted |= choice.is_selected();
            }
            // A new choices adapter is built on every bind, holding this poll's voter count and
            // its voted state.
            VoteChoicesAdapter choicesAdapter = new VoteChoicesAdapter(adapter.activity, feed.getVoters(), singleSelect, true, voted);
            choicesAdapter.setChoices(feed.getChoices());
            choicesList.setVisibility(View.VISIBLE);
            choicesList.setLayoutManager(new LinearLayoutManager(adapter.activity));
            choicesList.setAdapter(choicesAdapter);
            // Hidden once voted; recomputed on every bind, since holders are reused.
            voteButton.setVisibility(voted ? View.GONE : View.VISIBLE);
            // The lambda keeps this bind's feed and choices adapter and reads the row position
            // only at tap time.
            voteButton.setOnClickListener(view -> adapter.vote(feed, getAdapterPosition(), choicesAdapter.getSelectedIds()));
        }
    }

    public static final class EventFeedViewHolder extends FeedRowViewHolder {

        private final TextView optionsButton;
        private final Button surveyButton;

        EventFeedViewHolder(EventHashTagsAdapter adapter, View itemView) {
            super(adapter, itemView);
            optionsButton = itemView.findViewById(R.id.btnOptions);
            surveyButton = itemView.findViewById(R.id.btnStartSurvey);
        }

        @Override
        void bind(Feed feed) {
            super.bind(feed);
            // A survey's announcement carries the button that starts it.
            surveyButton.setVisibility("survey".equals(feed.getPoll_type()) ? View.VISIBLE : View.GONE);
            // The options menu is offered only on the user's own posts.
            optionsButton.setVisibility(isOwnPost(feed) ? View.VISIBLE : View.GONE);
            // The listener is set again on each bind so that it acts on the post now shown, not on
            // one from an earlier bind.
            optionsButton.setOnClickListener(view -> {
                PopupMenu menu = new PopupMenu(adapter.activity, view);
                menu.inflate(R.menu.item_options);
                menu.setOnMenuItemClickListener(FeedItemMenuListener.create(this, feed));
                menu.show();
            });
        }

        final void onSurveyStartBtnClick() {
            // Opens the session posts screen for the post's session, in survey mode.
            adapter.activity.startActivity(new Intent(adapter.activity, SessionPostsActivity.class)
                    .putExtra("sessionId", adapter.getFeed(getAdapterPosition()).getSessionId())
                    .putExtra("postsType", "survey"));
        }

        /**
         * Removes the post from the cache, then from the list and the server.
         */
        final void deleteFeed(Feed feed) {
            // The row position is captured now, before the cache transaction runs; the
            // transaction, its success action and the error handler go to executeTransactionAsync
            // together.
            adapter.realm.executeTransactionAsync(DeleteCommentTransaction.create(feed.get_id()),
                    DeletePostAction.create(this, getAdapterPosition(), feed.get_id()), LogErrorHandler.getInstance());
        }

        static void deleteCachedPost(String postId, Realm realm) {
            // Removes every cached post with that id; if none is found, nothing is deleted.
            realm.where(Feed.class).equalTo("_id", postId).findAll().deleteAllFromRealm();
        }

        /**
         * The server deleted a post: the feed reads its cache again.
         */
        static void reloadFeed() {
            // Posted as a plain String, so subscribers that take a String receive it and must
            // compare the text.
            EventBus.getDefault().post("feedReload");
        }
    }

    public static final class EventFeedVoteSingleChoicesViewHolder extends FeedRowViewHolder {

        EventFeedVoteSingleChoicesViewHolder(EventHashTagsAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        void bind(Feed feed) {
            super.bind(feed);
            // true makes the choices single-select; the multiple-choice row passes false.
            bindVote(feed, true);
        }
    }

    public static final class EventFeedVoteMultiChoicesViewHolder extends FeedRowViewHolder {

        EventFeedVoteMultiChoicesViewHolder(EventHashTagsAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        void bind(Feed feed) {
            super.bind(feed);
            bindVote(feed, false);
        }
    }

    public static final class EventSatisfactionViewHolder extends FeedRowViewHolder {

        EventSatisfactionViewHolder(EventHashTagsAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        /**
         * The answers as emoticons; a tap opens the poll's details.
         */
        @Override
        void bind(Feed feed) {
            super.bind(feed);
            PollChoicesAdapter choicesAdapter = new PollChoicesAdapter(adapter.activity, true, adapter.activity);
            choicesAdapter.setPollId(feed.get_id());
            choicesAdapter.setChoices(feed.getChoices());
            choicesList.setVisibility(View.VISIBLE);
            // Satisfaction answers run in a horizontal row, unlike the vertical lists of the vote
            // rows.
            choicesList.setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
            choicesList.setAdapter(choicesAdapter);
        }
    }
}
