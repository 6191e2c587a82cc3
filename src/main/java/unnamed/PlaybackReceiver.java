package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the list sent to PlayerService, and redraws the rows when the playing video changes so
 * its highlight follows.
 */
public class PlaybackReceiver extends BroadcastReceiver {
    public final MainFragment fragment;

    public PlaybackReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action.mplaying.ACTION_ITEM_LISTVIEW_CLICKED".equals(intent.getAction())) {
            MainFragment.showVideos(fragment, intent.getParcelableArrayListExtra("videoLists"));
        } else {
            MainFragment.adapterOf(fragment).notifyDataSetChanged();
        }
    }
}
