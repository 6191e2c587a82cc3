package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.zenletra.playing.R;
import com.zenletra.playing.ui.BaseMainActivity;

/**
 * The five actions BaseMainActivity registers: the player's status bar colour, its screen state
 * and full screen, a forced close and the sleep timer's close.
 */
public class MainActivityActionReceiver extends BroadcastReceiver {
    public final BaseMainActivity activity;

    public MainActivityActionReceiver(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR".equals(action)) {
            // Black while the player holds the screen for this activity, else the theme's colour.
            if (new PreferenceStore(activity).isReserved()) {
                activity.getWindow().setStatusBarColor(Color.BLACK);
            } else {
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            }
        } else if ("action.mplaying.INTENT_IS_SCREEN".equals(action)) {
            BaseMainActivity.setFullScreen(activity, intent.getBooleanExtra("isScreen", false));
            BaseMainActivity.refreshFullScreen(activity);
        } else if ("action.mplaying.INTENT_CHANGE_FULL_SCREEN".equals(action)) {
            // Full screen plays in landscape, floating goes back to portrait.
            BaseMainActivity.setLandscapeOf(activity, intent.getBooleanExtra("full", false));
        } else if ("action.mplaying.ACTION_FORCE".equals(action)
                || "action.mplaying.INTENT_SLEEP_TIMER_CLOSE_APP".equals(action)) {
            activity.finish();
        }
    }
}
