/*
 * Application class with multidex support that runs a base-context initializer when the context
 * attaches, then initializes the Facebook ads SDK on create.
 */
package com.zenletra.playing;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

import unnamed.BaseContextInitializer;

public class MyApplication extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseContextInitializer.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
        // Its return value is not used here.
        AudienceNetworkAds.isInAdsProcess(this);
    }


}
