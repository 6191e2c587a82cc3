/*
 * Maps a tap in the drawer's about list to an action by row position. The positions follow
 * AboutListAdapter's titles, so the two must be reordered together or taps reach the wrong action.
 */
package unnamed;

import android.view.View;

import com.zenletra.playing.MainActivity;

/**
 * The about rows: the about dialog, sharing the app, feedback mail and the store page to rate.
 */
public class AboutItemClickListener implements ItemClickHelper.OnItemClickListener {
    public final MainActivity activity;

    public AboutItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside 0 to 3 do nothing. Share and rate both use the store page URL built
        // from the package name.
        switch (position) {
            case 0:
                MainActivity.callShowAboutDialog(activity);
                break;
            case 1:
                AppUtils.shareText(activity, AppStorePage.urlOf(activity));
                break;
            case 2:
                AppUtils.sendFeedback(activity);
                break;
            case 3:
                AppUtils.openUrl(activity, AppStorePage.urlOf(activity));
                break;
        }
    }
}
