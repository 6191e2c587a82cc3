package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

/**
 * Keeps the list sent to PlayerService as the playing list (in mode 0 no Related page stores
 * it), and shows the playing video's details when it changes.
 */
public class InfoReceiver extends BroadcastReceiver {
    public final TabInfoFragment fragment;

    public InfoReceiver(TabInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action.mplaying.ACTION_ITEM_LISTVIEW_CLICKED".equals(intent.getAction())) {
            ArrayList<VideoObject> videos = intent.getParcelableArrayListExtra("videoLists");
            TabInfoFragment.prefsOf(fragment).setPlayingList(videos);
        } else {
            TabInfoFragment.showPlayingVideo(fragment);
        }
    }
}
