/*
 * Launches MainActivity under different ad settings where every ad request ends with no fill. It
 * checks the banner and interstitial choice by provider number, and the new-app promo that follows
 * an unfilled ad. It also covers the hide and show broadcasts around a loaded interstitial, and
 * the PlayingReceiver's back-from-player ad and banner hiding. Each launch reads the settings
 * written to prefs before it. sent() is read as the list of broadcast actions in sending order, so
 * its last element is the newest.
 */
package com.zenletra.playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdmobBannerListener;
import unnamed.AdmobInterstitialListener;
import unnamed.FacebookInterstitialListener;

/** Ads and the new-app dialog by settings, through the stand-ins that never fill. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends MainActivityTestBase {
    /**
     * Action broadcast when an interstitial loads; SHOW is the action broadcast when it closes.
     */
    static final String HIDE = "action.mplaying.INTENT_HIDE_FLOATING_FOR_SHOW_ADS";
    static final String SHOW = "action.mplaying.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE";

    // The launch already delivers the stand-ins' no fill, which hides the banner's layout.
    @Test
    public void bannerByProviderHidesWhenUnfilled() {
        // Setting 1 puts facebookBannerAd into banner_container, 2 creates admobBannerAd instead,
        // and 0 creates neither.
        prefs.setShowBanner(1);
        MainActivity a = launch();
        assertSame(a.facebookBannerAd, ((LinearLayout) a.findViewById(R.id.banner_container)).getChildAt(0));
        assertNull(a.admobBannerAd);
        // Already GONE after launch, because the no-fill result is delivered during the launch
        // itself.
        assertEquals(View.GONE, a.facebookAdsLayout.getVisibility());

        prefs.setShowBanner(2);
        a = launch();
        assertNull(a.facebookBannerAd);
        assertNotNull(a.admobBannerAd);
        assertEquals(View.GONE, a.admobAdsLayout.getVisibility());
        // Calling the listener directly acts as a fill, which makes the AdMob layout visible.
        new AdmobBannerListener(a).onAdLoaded();
        assertEquals(View.VISIBLE, a.admobAdsLayout.getVisibility());

        prefs.setShowBanner(0);
        a = launch();
        assertNull(a.facebookBannerAd);
        assertNull(a.admobBannerAd);
    }

    @Test
    public void primaryAdByProviderThenPromoWhenUnfilled() {
        // The promo string is split on # into a name, a link and a third part; the test checks the
        // name on screen and the link opened.
        prefs.setShowNewApp(1);
        prefs.setNewAppString("Other App#https://example.com/other#file:///none/icon.png");
        prefs.setShowHomeInterstitial(1);
        MainActivity a = launch();
        // The loading dialog was shown while the ad loaded and closed on no fill; the promo dialog
        // is then the latest one shown.
        assertTrue(ShadowDialog.getShownDialogs().contains(a.loadingDialog));
        assertNotNull(a.facebookInterstitialAd);
        assertNull(a.admobInterstitialAd);
        assertFalse(a.loadingDialog.isShowing());
        Dialog promo = ShadowDialog.getLatestDialog();
        assertEquals("Other App", ((TextView) promo.findViewById(R.id.txtName2)).getText().toString());
        ((AlertDialog) promo).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("https://example.com/other", shadowOf(a).getNextStartedActivity().getDataString());

        // Setting 2 switches the interstitial to admobInterstitialAd.
        prefs.setShowHomeInterstitial(2);
        a = launch();
        assertNotNull(a.admobInterstitialAd);
        assertNull(a.facebookInterstitialAd);

        // No primary ad while the player holds a video.
        prefs.setServices(true);
        // With setServices(true) the launch shows no loading dialog and creates no interstitial.
        a = launch();
        assertFalse(ShadowDialog.getShownDialogs().contains(a.loadingDialog));
        assertNull(a.admobInterstitialAd);
    }

    @Test
    public void startAppShowsPromoAtOnce() {
        prefs.setShowNewApp(1);
        prefs.setShowHomeInterstitial(0);
        MainActivity a = launch();
        assertTrue(ShadowDialog.getShownDialogs().contains(a.loadingDialog));
        assertFalse(a.loadingDialog.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtName1));
    }

    // A loaded interstitial hides the floating player; closing it shows the player again.
    @Test
    public void loadedInterstitialHidesFloatingUntilClosed() {
        MainActivity a = launch();
        a.showAdmobInterstitial();
        AdmobInterstitialListener admob = new AdmobInterstitialListener(a);
        // Calling onAdLoaded directly acts as a fill: the loading dialog closes and HIDE becomes
        // the newest broadcast.
        admob.onAdLoaded();
        assertFalse(a.loadingDialog.isShowing());
        assertEquals(HIDE, sent().get(sent().size() - 1));
        admob.onAdClosed();
        assertEquals(SHOW, sent().get(sent().size() - 1));

        // Shown again so the Facebook path is also checked for closing it.
        a.showLoadingDialog();
        a.loadFacebookInterstitialAd();
        FacebookInterstitialListener facebook = new FacebookInterstitialListener(a);
        facebook.onAdLoaded(a.facebookInterstitialAd);
        assertFalse(a.loadingDialog.isShowing());
        assertEquals(HIDE, sent().get(sent().size() - 1));
        facebook.onInterstitialDismissed(a.facebookInterstitialAd);
        assertEquals(SHOW, sent().get(sent().size() - 1));
    }

    // PlayingReceiver: the back-from-player ad passes its one-time gate; a playing track hides
    // the banners.
    @Test
    public void playingReceiverShowsBackAdOnceAndHidesBanners() {
        prefs.setShowInterstitialBackPlayer(1);
        prefs.setShowBanner(2);
        MainActivity a = launch();
        // The first broadcast creates facebookInterstitialAd. The second must leave the same
        // instance, which shows the gate lets the ad through only once.
        a.sendBroadcast(new Intent("action.mplaying.INTENT_SHOW_ADS_BACK_PLAYER"));
        idle();
        Object first = a.facebookInterstitialAd;
        assertNotNull(first);
        // The secondary ad's handler closes the loading dialog on no fill.
        assertFalse(a.loadingDialog.isShowing());
        a.sendBroadcast(new Intent("action.mplaying.INTENT_SHOW_ADS_BACK_PLAYER"));
        idle();
        assertSame(first, a.facebookInterstitialAd);

        // Makes the banner layout visible first, so the following checks observe only the
        // receiver's effect.
        new AdmobBannerListener(a).onAdLoaded();
        // With no playing id stored the banner stays visible; after setPlayingId the same
        // broadcast hides it.
        a.sendBroadcast(new Intent("action.mplaying.INTENT_CURRENT_TRACK_PLAYING"));
        idle();
        assertEquals(View.VISIBLE, a.admobAdsLayout.getVisibility());
        prefs.setPlayingId("abc");
        a.sendBroadcast(new Intent("action.mplaying.INTENT_CURRENT_TRACK_PLAYING"));
        idle();
        assertEquals(View.GONE, a.admobAdsLayout.getVisibility());
    }
}
