package unnamed;

import android.app.Activity;

import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

/**
 * Loads the next page of the current search and puts it in place of the loading row.
 */
public class NextPageTask extends BackgroundTask {
    public final SearchFragment fragment;
    public ArrayList<VideoObject> page;

    public NextPageTask(SearchFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void doInBackground() {
        page = fragment.tokenProvider.nextPage();
    }

    @Override
    public void onPostExecute() {
        fragment.videoResults.remove(null);
        fragment.videoResults.addAll(page);
        fragment.resultAdapter.updateVideos(fragment.videoResults);
    }
}
