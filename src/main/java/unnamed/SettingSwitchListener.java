package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

/**
 * Saves a settings switch where the player reads it: the sleep timer (started or ended in
 * PlayerService), playing on after exit (onBackPressed and the home key) and the screen-off
 * notice.
 */
public class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final int position;

    public SettingSwitchListener(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PreferenceStore prefs = new PreferenceStore(activity);
        switch (position) {
            case 2:
                // The timer runs for the stored sleep time, getTimeSleep().
                prefs.setSleepEnabled(isChecked);
                if (isChecked) {
                    activity.sendBroadcast(new Intent("action.mplaying.INTENT_SLEEP_TIMER_START"));
                } else {
                    activity.sendBroadcast(new Intent("action.mplaying.INTENT_SLEEP_TIMER_END"));
                }
                break;
            case 3:
                prefs.setFloatEnabled(isChecked ? 1 : 0);
                break;
            case 4:
                // The stored flag is "don't show again", the switch shows the notice.
                prefs.setScreenOff(!isChecked);
                break;
        }
    }
}
