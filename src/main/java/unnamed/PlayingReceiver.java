package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenletra.playing.MainActivity;

/**
 * MainActivity's two player actions: a track started or stopped, and back from the player.
 */
public class PlayingReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public PlayingReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.mplaying.INTENT_CURRENT_TRACK_PLAYING".equals(action)) {
            // The banners give way while a video plays; an empty id means nothing plays.
            if (!TextUtils.isEmpty(MainActivity.getPrefs(activity).getPlayingId())) {
                MainActivity.callHideAds(activity);
            }
        } else if ("action.mplaying.INTENT_SHOW_ADS_BACK_PLAYER".equals(action)) {
            MainActivity.callShowBackPlayerAd(activity);
        }
    }
}
