package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the results when the playing video changes, so the highlight follows it. The search
 * page's rows are read from the fragment; the home feed and music pages hand in their adapter.
 */
public class TrackPlayingReceiver extends BroadcastReceiver {
    public final SearchFragment fragment;
    public final VideoListAdapter adapter;

    public TrackPlayingReceiver(SearchFragment fragment) {
        this.fragment = fragment;
        this.adapter = null;
    }

    public TrackPlayingReceiver(VideoListAdapter adapter) {
        this.fragment = null;
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoListAdapter rows = fragment != null ? fragment.resultAdapter : adapter;
        if (rows != null) {
            rows.notifyDataSetChanged();
        }
    }
}
