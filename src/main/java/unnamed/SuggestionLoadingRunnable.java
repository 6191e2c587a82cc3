package unnamed;

/**
 * Shows the loading row just added to the results.
 */
public class SuggestionLoadingRunnable implements Runnable {
    public final SearchFragment fragment;

    public SuggestionLoadingRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resultAdapter.updateVideos(fragment.videoResults);
    }
}
