// Stand-in for the Google Mobile Ads SDK, written from this app's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial that never fills: a load is pending until the main looper reports no fill.
 */
public class InterstitialAd implements Runnable {
    public final Context context;
    public String adUnitId;
    public AdListener listener;
    public boolean loading = false;
    public boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    //  Sets the ad unit id
    public void setAdUnitId(String unitId) {
        this.adUnitId = unitId;
    }

    //  Sets the listener
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    //  Is a load pending
    public boolean isLoading() {
        return loading;
    }

    //  Is an ad loaded
    public boolean isLoaded() {
        return loaded;
    }

    //  Loads an ad for the request
    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        loading = false;
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    //  Shows a loaded ad; without one there is nothing to show
    public void show() {
    }
}
