// Stand-in for the Facebook Audience Network SDK, written from this app's calls.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    //  Height in dp, the width follows the container
    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
