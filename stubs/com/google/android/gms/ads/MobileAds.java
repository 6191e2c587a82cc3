// Stand-in for the Google Mobile Ads SDK, written from this app's calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    //  Initialises the SDK with the app id
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
