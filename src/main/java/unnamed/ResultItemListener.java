/*
 * Turns a tap on a search result into a playlist broadcast of all current results, starting at the
 * tapped video.
 */
package unnamed;

import android.view.View;

import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Plays the results from the tapped one; loading rows are left out.
 */
public class ResultItemListener implements VideoClickHandler {
    public final SearchFragment fragment;

    public ResultItemListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoClick(View view, VideoObject video) {
        ArrayList<VideoObject> videos = new ArrayList<>(fragment.videoResults);
        // Working on a copy leaves fragment.videoResults untouched. Dropping the nulls first makes
        // indexOf count only real videos: for [a, b, null], tapping b gives index 1.
        videos.removeAll(Collections.singleton(null));
        AppUtils.broadcastVideoList(fragment.activity, videos, videos.indexOf(video));
    }
}
