// Stand-in for the StartApp SDK, written from this app's calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static String appId;
    public static boolean returnAds;

    public static void init(Context context, String applicationId, boolean enableReturnAds) {
        appId = applicationId;
        returnAds = enableReturnAds;
    }
}
