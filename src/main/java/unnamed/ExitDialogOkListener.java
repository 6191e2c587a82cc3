package unnamed;

import android.content.DialogInterface;

import com.zenletra.playing.MainActivity;

/**
 * "Ok" of the exit dialog ("Rate for us"): opens the app's store page to rate it.
 */
public class ExitDialogOkListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openUrl(activity, AppStorePage.urlOf(activity));
    }
}
