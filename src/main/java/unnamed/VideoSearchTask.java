/*
 * Loads the first search page off the main thread through fragment.tokenProvider, using the
 * fragment's sort order and page size. On completion it replaces the fragment's results and clears
 * the exhausted flag. showResults is also the display path TrackSearchCallback uses.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

/**
 * First page of a video search; its results replace the list.
 */
public class VideoSearchTask extends BackgroundTask {
    public final SearchFragment fragment;
    public final String query;
    public ArrayList<VideoObject> results;

    public VideoSearchTask(SearchFragment fragment, Activity activity, String query) {
        super(activity);
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void doInBackground() {
        // sortOrder and pageSize are read when the background step runs, not when the task is
        // constructed.
        results = fragment.tokenProvider.search(query, fragment.sortOrder, fragment.pageSize);
    }

    @Override
    public void onPostExecute() {
        showResults(fragment, results);
        // Cleared after showResults; TrackSearchCallback sets the same flag to true instead.
        fragment.exhausted = false;
    }

    /**
     * An empty result shows the "No result" text instead of the list.
     */
    public static void showResults(SearchFragment fragment, ArrayList<VideoObject> videos) {
        // The same list object goes to both the fragment and the adapter, so later edits through
        // either one are seen by both.
        fragment.videoResults = videos;
        fragment.resultAdapter.updateVideos(videos);
        fragment.loadingBar.setVisibility(View.GONE);
        // An empty list hides the results and shows emptyText, otherwise the reverse; the loading
        // bar is hidden either way.
        fragment.emptyText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.resultList.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
