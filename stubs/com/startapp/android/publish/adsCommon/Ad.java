// Stand-in for the StartApp SDK, written from this app's calls.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
