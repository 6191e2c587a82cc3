// Stand-in for the Facebook Audience Network SDK, written from this app's calls.
package com.facebook.ads;

public interface Ad {
}
