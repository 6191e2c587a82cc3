package com.zenletra.playing;

import android.content.Context;

import unnamed.PreferenceStore;

/**
 * The app with its server setting pointed at the stand-in API server before the start hook runs.
 */
public class StubServerApplication extends MyApplication {
    public static String serverUrl;

    @Override
    public void attachBaseContext(Context base) {
        new PreferenceStore(base).setServerUrl(serverUrl);
        super.attachBaseContext(base);
    }
}
