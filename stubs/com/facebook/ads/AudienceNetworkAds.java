// Stand-in for the Facebook Audience Network SDK, written from this app's calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    //  The stand-in needs no set-up: its ads never fill
    public static void initialize(Context context) {
    }

    //  The stand-in runs no separate ads process
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
