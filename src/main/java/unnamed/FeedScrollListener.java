/*
 * On every scroll event, asks the feed fragment for its next page once the last visible row is at
 * or past the last loaded video.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reaching the feed's last row loads its next page.
 */
public class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final JustForYouFragment fragment;
    public final LinearLayoutManager layoutManager;

    public FeedScrollListener(JustForYouFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With 20 videos loaded, row 19 becoming visible triggers a request. Repeated scroll
        // events are harmless, because loadNextPage skips while a load is running or no next URL
        // is known.
        if (layoutManager.findLastVisibleItemPosition() >= fragment.videos.size() - 1) {
            fragment.loadNextPage();
        }
    }
}
