package events.linkry.fragments.event.feed;

/**
 * Shows the feed's spinner; posted to the list so it runs after layout.
 */
final class RefreshRunnable implements Runnable {

    private final FeedFragment fragment;

    private RefreshRunnable(FeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(FeedFragment fragment) {
        return new RefreshRunnable(fragment);
    }

    @Override
    public final void run() {
        fragment.swipeFeedsList.setRefreshing(true);
    }
}
