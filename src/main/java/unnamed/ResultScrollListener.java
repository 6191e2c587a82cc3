package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reaching the last result loads the next page, unless the results are exhausted or a page is
 * loading (its loading row is in the list).
 */
public class ResultScrollListener extends RecyclerView.OnScrollListener {
    public final SearchFragment fragment;
    public final LinearLayoutManager layoutManager;

    public ResultScrollListener(SearchFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int size = fragment.videoResults.size();
        if (!fragment.exhausted && size > 0 && !fragment.videoResults.contains(null)
                && layoutManager.findLastVisibleItemPosition() >= size - 1) {
            fragment.loadNextPage();
        }
    }
}
