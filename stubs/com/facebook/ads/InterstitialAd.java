// Stand-in for the Facebook Audience Network SDK, written from this app's calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial that never fills: each load reports NO_FILL on the main looper, so show()
 * has nothing to show.
 */
public class InterstitialAd implements Ad, Runnable {
    public final Context context;
    public final String placementId;
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    //  Nothing was loaded, so nothing is shown
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
