/*
 * Callback for a StartAppAd load. It closes MainActivity's loading dialog whether or not an ad
 * arrives.
 */
package unnamed;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.AdEventListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.zenletra.playing.MainActivity;

/**
 * Shows the StartApp ad once loaded. Either way the loading dialog closes.
 */
public class StartAppAdLoadListener implements AdEventListener {
    public final MainActivity activity;
    public final StartAppAd startAppAd;

    public StartAppAdLoadListener(MainActivity activity, StartAppAd startAppAd) {
        this.activity = activity;
        this.startAppAd = startAppAd;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The loading dialog is dismissed before showAd so it does not stay over the ad.
        MainActivity.callDismissLoading(activity);
        startAppAd.showAd();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // On failure nothing is shown and no retry is made.
        MainActivity.callDismissLoading(activity);
    }
}
