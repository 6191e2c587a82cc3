// Stand-in for the StartApp SDK, written from this app's calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial that never fills: each load reports failure on the main looper.
 */
public class StartAppAd extends Ad implements Runnable {
    public static boolean autoInterstitial = true;
    public static boolean splash = true;

    public final Context context;
    public AdEventListener listener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void disableSplash() {
        splash = false;
    }

    public void loadAd(AdEventListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        listener.onFailedToReceiveAd(this);
    }

    //  Nothing was loaded, so nothing is shown
    public boolean showAd() {
        return false;
    }
}
