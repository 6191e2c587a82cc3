/*
 * Handles broadcasts for the BaseAppCompatActivity it was built for: a status bar color switch, a
 * full-screen flag, orientation requests and requests to close. Each action reads its own extras,
 * and any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.zenletra.playing.R;
import com.zenletra.playing.ui.BaseAppCompatActivity;

/**
 * The five actions BaseAppCompatActivity registers, as MainActivityActionReceiver handles them
 * for the main activity.
 */
public class ActivityActionReceiver extends BroadcastReceiver {
    public final BaseAppCompatActivity activity;

    public ActivityActionReceiver(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR".equals(action)) {
            // The reserved setting gives a black status bar; otherwise the theme's
            // colorPrimaryDark is applied again.
            if (new PreferenceStore(activity).isReserved()) {
                activity.getWindow().setStatusBarColor(Color.BLACK);
            } else {
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            }
        } else if ("action.mplaying.INTENT_IS_SCREEN".equals(action)) {
            // A missing isScreen extra counts as false. The flag is stored first, then
            // refreshFullScreen is called.
            BaseAppCompatActivity.setFullScreen(activity, intent.getBooleanExtra("isScreen", false));
            BaseAppCompatActivity.refreshFullScreen(activity);
        } else if ("action.mplaying.INTENT_CHANGE_FULL_SCREEN".equals(action)) {
            // toggleOrientation flips the orientation, so it runs only when it differs from the
            // one asked for: landscape for full screen, portrait for floating.
            boolean full = intent.getBooleanExtra("full", false);
            boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Example: full true in portrait makes landscape false, so the toggle runs; full true
            // while already in landscape does nothing.
            if (full != landscape) {
                BaseAppCompatActivity.toggleOrientationOf(activity, full);
            }
        } else if ("action.mplaying.ACTION_FORCE".equals(action)
                || "action.mplaying.INTENT_SLEEP_TIMER_CLOSE_APP".equals(action)) {
            // Both the force action and the sleep timer's close action finish only this activity.
            activity.finish();
        }
    }
}
