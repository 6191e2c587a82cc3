package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zenletra.playing.MainActivity;

/**
 * "Ok" of the new-app dialog: opens the promoted app's url. A promo setting without one leaves
 * the url empty, and the dialog only closes.
 */
public class AppPromoClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public AppPromoClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(url)) {
            AppUtils.openUrl(MainActivity.getHostActivity(activity), url);
        }
    }
}
