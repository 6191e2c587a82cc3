package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the results when the playing video changes, so the highlight follows it.
 */
public class TrackPlayingReceiver extends BroadcastReceiver {
    public final SearchFragment fragment;

    public TrackPlayingReceiver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.resultAdapter != null) {
            fragment.resultAdapter.notifyDataSetChanged();
        }
    }
}
