/*
 * Shows or hides the main activity's AdMob layout by the banner's load result; GONE also frees the
 * space the layout took.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.zenletra.playing.MainActivity;

/**
 * The AdMob banner's layout shows only while it holds an ad.
 */
public class AdmobBannerListener extends AdListener {
    public final MainActivity activity;

    public AdmobBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        MainActivity.getAdmobAdsLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is ignored, so any failure hides the layout.
        MainActivity.getAdmobAdsLayout(activity).setVisibility(View.GONE);
    }
}
