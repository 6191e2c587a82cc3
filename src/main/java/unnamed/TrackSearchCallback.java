/*
 * Sends a finished track search through the same display path as a video search, then sets the
 * fragment's exhausted flag; nextPageUrl is ignored.
 */
package unnamed;

import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

/**
 * Shows track search results (mode 2); tracks have no further pages.
 */
public class TrackSearchCallback implements VideoFeed.Callback {
    public final SearchFragment fragment;

    public TrackSearchCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(ArrayList<VideoObject> videos, String nextPageUrl) {
        VideoSearchTask.showResults(fragment, videos);
        // Set after showResults; VideoSearchTask sets the same flag to false for video searches.
        fragment.exhausted = true;
    }
}
