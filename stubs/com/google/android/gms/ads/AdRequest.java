// Stand-in for the Google Mobile Ads SDK, written from this app's calls.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    //  The failure code for a request that got no ad
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Set<String> testDevices;

    public AdRequest(Builder builder) {
        this.testDevices = builder.testDevices;
    }

    public static class Builder {
        public final Set<String> testDevices = new HashSet<>();

        //  Adds a test device
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        //  Builds the request
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
