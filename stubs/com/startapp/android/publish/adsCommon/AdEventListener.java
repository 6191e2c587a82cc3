// Stand-in for the StartApp SDK, written from this app's calls.
package com.startapp.android.publish.adsCommon;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
