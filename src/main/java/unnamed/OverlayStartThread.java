package unnamed;

import android.content.Intent;

import com.zenletra.playing.MainActivity;
import com.zenletra.playing.helper.PlayerService;

/**
 * Starts PlayerService once overlays are allowed, off the UI thread, so the floating window is
 * ready before the first video is tapped.
 */
public class OverlayStartThread extends Thread {
    public final MainActivity activity;
    public final PlaybackListener listener;

    public OverlayStartThread(MainActivity activity, PlaybackListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // As in onResume: a service already holding a video is left alone.
        if (!MainActivity.getPrefs(activity).isServices()) {
            activity.startService(new Intent(MainActivity.getHostActivity(activity), PlayerService.class));
        }
    }
}
