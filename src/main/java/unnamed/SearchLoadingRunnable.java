package unnamed;

/**
 * Shows the loading row just added to the results.
 */
public class SearchLoadingRunnable implements Runnable {
    public final SearchFragment fragment;

    public SearchLoadingRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resultAdapter.updateVideos(fragment.videoResults);
    }
}
