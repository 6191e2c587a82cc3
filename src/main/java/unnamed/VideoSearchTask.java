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
        results = fragment.tokenProvider.search(query, fragment.sortOrder, fragment.pageSize);
    }

    @Override
    public void onPostExecute() {
        showResults(fragment, results);
        fragment.exhausted = false;
    }

    /**
     * An empty result shows the "No result" text instead of the list.
     */
    public static void showResults(SearchFragment f, ArrayList<VideoObject> videos) {
        f.videoResults = videos;
        f.resultAdapter.updateVideos(videos);
        f.loadingBar.setVisibility(View.GONE);
        f.emptyText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        f.resultList.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
