/*
 * Tests MainActivity under Robolectric: the five-page pager and its bottom navigation, the two
 * services it starts, the overlay permission request, the search page's single interstitial, and
 * the back press sequence with its exit dialog. Most tests use the base class's launch, which
 * allows overlays first. Preferences are written before launch, because the activity reads them
 * while it is set up. Two private helpers read Robolectric's recorded intents: startedServices
 * polls the application's started-service queue, and overlayRequest drains the activity's
 * started-for-result queue.
 */
package com.zenletra.playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;

import com.zenletra.playing.helper.PlayerService;
import com.zenletra.playing.helper.ServiceFloating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.JustForYouFragment;
import unnamed.MainFragment;
import unnamed.MainPagerAdapter;
import unnamed.Mp3Fragment;
import unnamed.SearchFragment;
import unnamed.TabInfoFragment;

/** The main screen, its pages and back press. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends MainActivityTestBase {

    /**
     * Polls at most 100 times and sleeps 20 ms whenever the queue is empty, so it waits roughly 2
     * seconds at most for atLeast names. It can return fewer names than asked for, and the
     * caller's index asserts then fail. Each getNextStartedService call removes the intent it
     * returns, so a later call never sees the same service start again.
     */
    private List<String> startedServices(int atLeast) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // The overlay thread starts PlayerService off the main thread.
        for (int i = 0; i < 100 && names.size() < atLeast; i++) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                Thread.sleep(20);
            } else {
                // The recorded service intents are explicit, so the component's class name
                // identifies the service.
                names.add(next.getComponent().getClassName());
            }
        }
        return names;
    }

    /**
     * Discards every started-for-result intent that is not the overlay settings action, and
     * returns null once the queue is empty. Because it consumes the queue, a second call finds a
     * request only if the activity asked again after the first call.
     */
    private static Intent overlayRequest(MainActivity a) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        return null;
    }

    @Test
    public void launcherOpensFivePagesAndStartsBothServices() throws Exception {
        MainActivity a = launch();
        assertNotNull(a.findViewById(R.id.drawer_layout));
        assertNotNull(a.loadingDialog);
        // The adapter's fragments list is read directly, and its index is the pager position the
        // navigation items map to.
        List<Fragment> pages = ((MainPagerAdapter) a.viewPager.getAdapter()).fragments;
        assertEquals(5, pages.size());
        assertTrue(pages.get(0) instanceof JustForYouFragment);
        assertTrue(pages.get(1) instanceof SearchFragment);
        // Position 2 must be the activity's own libraryFragment object, not an equal copy.
        assertSame(a.libraryFragment, pages.get(2));
        assertTrue(pages.get(3) instanceof Mp3Fragment);
        assertTrue(pages.get(4) instanceof MainFragment);
        Menu menu = a.bottomNavigation.getMenu();
        assertEquals(5, menu.size());
        // With default preferences the fifth item is titled "Related"; modeZeroShowsInfoPage
        // checks the "Info" case.
        assertEquals("Related", menu.findItem(R.id.nav_related).getTitle().toString());
        assertTrue(a.findViewById(R.id.navigation).isShown());

        // ServiceFloating, then PlayerService from both the overlay thread and onResume.
        List<String> names = startedServices(3);
        // Three starts are awaited. ServiceFloating must come first, while the two PlayerService
        // starts are only counted because their order is not fixed.
        assertEquals(ServiceFloating.class.getName(), names.get(0));
        assertEquals(2, Collections.frequency(names, PlayerService.class.getName()));
    }

    @Test
    public void modeZeroShowsInfoPage() {
        // Mode 0 must be stored before launch, since the pages are built during setup.
        prefs.setMode(0);
        MainActivity a = launch();
        assertTrue(((MainPagerAdapter) a.viewPager.getAdapter()).fragments.get(4) instanceof TabInfoFragment);
        assertEquals("Info", a.bottomNavigation.getMenu().findItem(R.id.nav_related).getTitle().toString());
    }

    @Test
    public void missingOverlayPermissionIsAskedBeforeServicesStart() throws Exception {
        // Built without launch(), so overlays are not allowed and there is no launcher intent.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = overlayRequest(a);
        assertNotNull(ask);
        // No service may start while the permission is still missing.
        assertNull(shadowOf(app).getNextStartedService());

        // Still refused: asked again. Granted: the services start.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // A cancelled result makes the activity ask again; the earlier ask intent is reused to
        // deliver the next result.
        assertNotNull(overlayRequest(a));
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        // Once the permission is granted, ServiceFloating starts before PlayerService.
        List<String> names = startedServices(2);
        assertEquals(ServiceFloating.class.getName(), names.get(0));
        assertEquals(PlayerService.class.getName(), names.get(1));
    }

    // Page switching, and the search page's one-time ad.
    @Test
    public void navigationAndPagerStayInStepAndSearchAdShowsOnce() {
        // This preference is stored before launch, so the activity has read it by the time the
        // search page is first shown.
        prefs.setShowInterstitialClickTabSearch(2);
        MainActivity a = launch();
        Menu menu = a.bottomNavigation.getMenu();
        // Navigation-to-pager direction: nav_music is pager position 3. The next lines check the
        // pager-to-navigation direction.
        a.bottomNavigation.setSelectedItemId(R.id.nav_music);
        assertEquals(3, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(4);
        assertTrue(menu.findItem(R.id.nav_related).isChecked());
        assertFalse(menu.findItem(R.id.nav_music).isChecked());
        // Visiting pages other than search creates no interstitial.
        assertNull(a.admobInterstitialAd);

        a.viewPager.setCurrentItem(1);
        assertTrue(menu.findItem(R.id.nav_search).isChecked());
        // The loading dialog shows while the interstitial created for the search page loads.
        assertTrue(a.loadingDialog.isShowing());
        Object firstAd = a.admobInterstitialAd;
        assertNotNull(firstAd);
        idle();
        // No fill: the loading dialog goes.
        assertFalse(a.loadingDialog.isShowing());
        a.viewPager.setCurrentItem(0);
        a.viewPager.setCurrentItem(1);
        // The second visit to search keeps the same ad object, and the stored count stays at 1.
        assertSame(firstAd, a.admobInterstitialAd);
        assertEquals(1, prefs.getCountAdsClickTabSearch());
    }

    // Back press: drawer, then float status, then at the root the services and float settings.
    @Test
    public void backPressFollowsDocumentedOrder() {
        MainActivity a = launch();
        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is open before the first back press.
        drawer.openDrawer(Gravity.START, false);
        // Float status 1 is set now to show that the first back press only closes the drawer and
        // sends no float broadcast.
        prefs.setFloatStatus(1);
        a.onBackPressed();
        // Robolectric draws no frames, so the drawer's slide is stepped here.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(sent().contains("action.mplaying.INTENT_FLOAT_SHOW"));

        a.onBackPressed();
        // With the drawer closed and float status 1, back press broadcasts INTENT_FLOAT_SHOW with
        // showFloat 1 and shows no dialog.
        assertEquals(1, lastSent("action.mplaying.INTENT_FLOAT_SHOW").getIntExtra("showFloat", 0));
        assertNull(ShadowDialog.getLatestDialog());

        prefs.setFloatStatus(0);
        prefs.setServices(true);
        prefs.setFloatEnabled(0);
        // At the root, with services on and floating disabled, back press broadcasts the
        // notification-close action and the activity stays open.
        a.onBackPressed();
        assertTrue(sent().contains("action.mplaying.ACTION_NOTIFICATION_CLOSE"));
        assertFalse(a.isFinishing());
        prefs.setFloatEnabled(1);
        // With floating enabled, back press finishes the activity without a dialog.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogOkRatesAndExitFinishes() {
        MainActivity a = launch();
        // With default preferences at the root, back press shows the exit dialog.
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button opens an ACTION_VIEW intent whose data ends with the app's package
        // id, and the activity stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("id=com.zenletra.playing"));
        assertFalse(a.isFinishing());

        // A second back press shows a new dialog, and its positive button finishes the activity.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
