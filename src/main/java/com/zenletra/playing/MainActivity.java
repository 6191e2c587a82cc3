/*
 * Runs the app's main screen: a drawer with settings and about lists, a bottom navigation bar, a
 * five-page pager of fragments, and banner and interstitial ads whose network is picked by integer
 * values read from a PreferenceStore. onCreate builds the loading dialog, the preference store and
 * the navigation bar before the pager. On API 23 and later it asks for overlay permission before
 * starting the floating services. It then sets up ads and registers a receiver for player
 * broadcasts. Listener and receiver objects are built with this activity, and the static
 * get/call/set helpers give them access to its fields and methods.
 */
package com.zenletra.playing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zenletra.playing.helper.PlayerService;
import com.zenletra.playing.helper.ServiceFloating;
import com.zenletra.playing.ui.BaseMainActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutItemClickListener;
import unnamed.AboutListAdapter;
import unnamed.ActionHolder;
import unnamed.AdmobBannerListener;
import unnamed.AdmobInterstitialFallbackListener;
import unnamed.AdmobInterstitialListener;
import unnamed.AppPromoClickListener;
import unnamed.AppUtils;
import unnamed.DrawerItemClickListener;
import unnamed.ExitDialogExitListener;
import unnamed.ExitDialogOkListener;
import unnamed.FacebookBannerListener;
import unnamed.FacebookInterstitialListener;
import unnamed.InterstitialAdHandler;
import unnamed.JustForYouFragment;
import unnamed.MainFragment;
import unnamed.MainNavigationListener;
import unnamed.MainPageChangeListener;
import unnamed.MainPagerAdapter;
import unnamed.Mp3Fragment;
import unnamed.OverlayStartThread;
import unnamed.PlaybackListener;
import unnamed.PlayingReceiver;
import unnamed.PreferenceStore;
import unnamed.SearchFragment;
import unnamed.SettingsListAdapter;
import unnamed.StartAppAdLoadListener;
import unnamed.TabInfoFragment;

public class MainActivity extends BaseMainActivity implements PlaybackListener, View.OnClickListener {

    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches on it to
     * know the user is coming back from that screen.
     */
    private static final int REQUEST_CODE_OVERLAY_PERMISSIONS = 1234;
    /**
     * Set to this in onCreate; dialogs, intents and ad objects below use it as their context.
     */
    public Activity hostActivity;
    public ViewPager viewPager;
    /**
     * Third pager page in both modes; onBackPressed asks it whether it is at its root before
     * leaving or opening the exit dialog. Null until setupViewPager runs.
     */
    public ActionHolder libraryFragment;
    public BottomNavigationView bottomNavigation;
    /**
     * Source of the ad choices, mode, counters and float flags read throughout this class; created
     * in onCreate before any method here reads it.
     */
    public PreferenceStore prefs;
    /**
     * Both ad layouts are looked up in setupAdsByPreference and stay null until then, which is why
     * hideAds null-checks them.
     */
    public View facebookAdsLayout;
    public View admobAdsLayout;

    public AdView facebookBannerAd;
    /**
     * Replaced on each Facebook interstitial load, with the previous instance destroyed first.
     */
    public InterstitialAd facebookInterstitialAd;

    public com.google.android.gms.ads.AdView admobBannerAd;
    /**
     * Recreated on each AdMob interstitial request; which listener it gets depends on whether the
     * primary or the fallback path built it.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitialAd;

    /**
     * Built once in createLoadingDialog and reused for every ad request; shown by
     * showLoadingDialog and closed by dismissLoading.
     */
    public AlertDialog loadingDialog;
    /**
     * Assigned only through setNavMenuItem and read through getNavMenuItem.
     */
    public MenuItem navMenuItem;

    /**
     * Registered for two player actions in registerPlayerReceivers and unregistered in onDestroy,
     * so the pair must stay balanced.
     */
    public BroadcastReceiver playingReceiver = new PlayingReceiver(this);

    /**
     * Title of the promo dialog built in showAppPromoDialog.
     */
    public String appPromoTitle = "Download new Our App";

    /**
     * Attached to bottomNavigation in onCreate.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new MainNavigationListener(this);

    /**
     * These static helpers let objects that hold a MainActivity read its fields and call its
     * methods.
     */
    public static Activity getHostActivity(MainActivity activity) {
        return activity.hostActivity;
    }

    public static ViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    public static void callShowStartAppAd(MainActivity activity) {
        activity.showStartAppAd();
    }

    public static void callShowAppPromoDialog(MainActivity activity) {
        activity.showAppPromoDialog();
    }

    public static com.google.android.gms.ads.InterstitialAd getAdmobInterstitialAd(MainActivity activity) {
        return activity.admobInterstitialAd;
    }

    public static void callHideAds(MainActivity activity) {
        activity.hideAds();
    }

    public static void callShowBackPlayerAd(MainActivity activity) {
        activity.showBackPlayerAd();
    }

    public static MenuItem getNavMenuItem(MainActivity activity) {
        return activity.navMenuItem;
    }

    public static BottomNavigationView getBottomNavigation(MainActivity activity) {
        return activity.bottomNavigation;
    }

    public static void callShowSearchTabAd(MainActivity activity) {
        activity.showSearchTabAd();
    }

    public static void callShowAboutDialog(MainActivity activity) {
        activity.showAboutDialog();
    }

    public static PreferenceStore getPrefs(MainActivity activity) {
        return activity.prefs;
    }

    public static View getAdmobAdsLayout(MainActivity activity) {
        return activity.admobAdsLayout;
    }

    public static void callDismissLoading(MainActivity activity) {
        activity.dismissLoading();
    }

    public static InterstitialAd getFacebookInterstitialAd(MainActivity activity) {
        return activity.facebookInterstitialAd;
    }

    /**
     * Stores the item and returns it, so a caller can assign and use the value in one expression.
     */
    public static MenuItem setNavMenuItem(MainActivity activity, MenuItem item) {
        activity.navMenuItem = item;
        return item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The toggle ties the drawer's open and closed states to the two description strings;
        // syncState matches the indicator to the drawer's current state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this,
            drawer,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        hostActivity = this;
        // Built this early so the showLoadingDialog calls reached from showPrimaryAdIfNeeded later
        // in this method have a dialog to show.
        createLoadingDialog();

        // prefs and bottomNavigation must exist before setupViewPager, which reads the mode and
        // retitles a navigation item. setupViewPager also assigns libraryFragment, which
        // onBackPressed needs.
        prefs = new PreferenceStore(this);
        // Marks the activity as live; onDestroy clears the flag and onResume sets it again.
        prefs.setActivityRunning(true);
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        // From API 23 drawing over other apps needs a user grant: without it the settings screen
        // opens and the services start only in onActivityResult once granted; below API 23 both
        // start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent =
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSIONS);
            } else {
                startService(new Intent(MainActivity.this, ServiceFloating.class));
                startOverlayService();
            }
        } else {
            startService(new Intent(MainActivity.this, ServiceFloating.class));
            startOverlayService();
        }

        setupViewPager();
        setupSettingLists();
        // Network and storage permissions are requested after the pager and drawer lists exist.
        AppUtils.requestNetworkAndStoragePermissions(this);

        // Registers these two device IDs with the Facebook ads SDK as test devices.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("382bb9cb-756f-4a72-a95f-10dbf636e619");
        testDeviceIds.add("40f52b25-1842-4ad6-ab34-4699bdacceb5");
        AdSettings.addTestDevices(testDeviceIds);

        // Banner setup comes before the start-up interstitial; the receiver is registered last,
        // once every field it could reach is set.
        setupAdsByPreference();
        showPrimaryAdIfNeeded();
        registerPlayerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs.setActivityRunning(false);
        // Balances the single registerReceiver call made from onCreate.
        unregisterReceiver(playingReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs.setActivityRunning(true);
        // The switches show the stored settings, which the player may have changed meanwhile.
        ((RecyclerView) findViewById(R.id.recycle_view_setting)).getAdapter().notifyDataSetChanged();
        // PlayerService is started only when isServices is false; on API 23 and later it also
        // needs the overlay grant, otherwise nothing starts.
        if (!prefs.isServices()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    startService(new Intent(hostActivity, PlayerService.class));
                }
            } else {
                startService(new Intent(hostActivity, PlayerService.class));
            }
        }
    }

    /**
     * Picks the start-up interstitial by getShowHomeInterstitial: 0 is StartApp, 1 Facebook, 2
     * AdMob; any other value, such as 3, skips the loading dialog and only calls
     * showAppPromoDialog, which shows nothing unless getShowNewApp is 1.
     */
    public final void showPrimaryAd() {
        if (prefs.getShowHomeInterstitial() == 0) {
            showLoadingDialog();
            showStartAppAd();
        } else if (prefs.getShowHomeInterstitial() == 1) {
            showLoadingDialog();
            loadFacebookInterstitialAd();
        } else if (prefs.getShowHomeInterstitial() == 2) {
            showLoadingDialog();
            showAdmobInterstitial();
        } else {
            showAppPromoDialog();
        }
    }

    /**
     * Same 0/1/2 scheme as showPrimaryAd, read from getShowInterstitialBackPlayer, but the
     * Facebook and AdMob choices use the fallback listeners, and any other value does nothing.
     */
    public final void showSecondaryAd() {
        if (prefs.getShowInterstitialBackPlayer() == 0) {
            showLoadingDialog();
            showStartAppAd();
        } else if (prefs.getShowInterstitialBackPlayer() == 1) {
            showLoadingDialog();
            loadFacebookInterstitialFallback();
        } else if (prefs.getShowInterstitialBackPlayer() == 2) {
            showLoadingDialog();
            showAdmobInterstitialFallback();
        }
    }

    @Override
    public void openDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
    }

    public void showExitDialog() {
        // Cancelable, so Back or an outside tap closes it without either button; both buttons hand
        // off to listener objects given this activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Rate for us").setMessage(hostActivity.getResources().getString(R.string.exit_app_messager)).setCancelable(true).setPositiveButton("Exit", new ExitDialogExitListener(this)).setNegativeButton("Ok", new ExitDialogOkListener(this));
        builder.create().show();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored and the permission is checked directly; while it is still missing
        // the settings screen reopens, so the services start only after the user grants it. Below
        // API 23 this does nothing.
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent =
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSIONS);
                } else {
                    startService(new Intent(MainActivity.this, ServiceFloating.class));
                    startOverlayService();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes Back first and nothing else runs.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // A positive float status broadcasts a float-show request carrying that status and
            // returns, so Back neither finishes the activity nor asks the library page anything.
            if (prefs.getFloatStatus() > 0) {
                final Intent floatShowIntent = new Intent("action.mplaying.INTENT_FLOAT_SHOW");
                floatShowIntent.putExtra("showFloat", prefs.getFloatStatus());
                sendBroadcast(floatShowIntent);
                return;
            } else {
                // Back leaves only when the library page is at its root; otherwise this method
                // does nothing. With services on, a positive float setting finishes the activity
                // and zero broadcasts a notification close instead; with services off the exit
                // dialog opens.
                if (libraryFragment.isAtRoot()) {
                    if (prefs.isServices()) {
                        if (prefs.getFloatEnabled() > 0) {
                            finish();
                        } else
                            sendBroadcast(new Intent("action.mplaying.ACTION_NOTIFICATION_CLOSE"));
                    } else showExitDialog();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    public final void showLoadingDialog() {
        // Null-checked so a call before createLoadingDialog does not throw.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Initializes the Mobile Ads SDK with the app ID, builds a new interstitial with
     * AdmobInterstitialListener, then requests it; no show call is made in this method.
     */
    public final void showAdmobInterstitial() {
        showLoadingDialog();
        MobileAds.initialize(hostActivity, getString(R.string.admob_app_id));
        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(hostActivity);
        admobInterstitialAd.setAdUnitId(getString(R.string.admob_unitid_intertistial));
        admobInterstitialAd.setAdListener(new AdmobInterstitialListener(this));
        loadAdmobInterstitial();
    }

    /**
     * Same steps as showAdmobInterstitial but wired to AdmobInterstitialFallbackListener; called
     * from the back-player and search-tab paths.
     */
    public final void showAdmobInterstitialFallback() {
        showLoadingDialog();
        MobileAds.initialize(hostActivity, getString(R.string.admob_app_id));
        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(hostActivity);
        admobInterstitialAd.setAdUnitId(getString(R.string.admob_unitid_intertistial));
        admobInterstitialAd.setAdListener(new AdmobInterstitialFallbackListener(this));
        loadAdmobInterstitial();
    }

    public final void loadFacebookBanner() {
        // Creates a 50dp-high banner with the placement ID from prefs and adds it to
        // banner_container before loading, so each call adds one more banner view to that
        // container.
        facebookBannerAd = new AdView(this, prefs.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(facebookBannerAd);
        facebookBannerAd.setAdListener(new FacebookBannerListener(this));
        facebookBannerAd.loadAd();
    }

    public final void loadFacebookInterstitialAd() {
        // Destroys any earlier interstitial before replacing it, so only one Facebook interstitial
        // object is held at a time.
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
            facebookInterstitialAd = null;
        }
        facebookInterstitialAd = new InterstitialAd(this, prefs.getFbInterstitialId());
        facebookInterstitialAd.setAdListener(new FacebookInterstitialListener(this));
        facebookInterstitialAd.loadAd();
    }

    /**
     * Same as loadFacebookInterstitialAd but with InterstitialAdHandler as listener; used by the
     * back-player and search-tab paths.
     */
    public final void loadFacebookInterstitialFallback() {
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
            facebookInterstitialAd = null;
        }

        facebookInterstitialAd = new InterstitialAd(this, prefs.getFbInterstitialId());
        facebookInterstitialAd.setAdListener(new InterstitialAdHandler(this));
        facebookInterstitialAd.loadAd();
    }

    public final void showStartAppAd() {
        // Initializes the StartApp SDK and turns off its automatic interstitial and splash, so
        // only the load below requests an ad; the promo dialog is shown before the load, and the
        // listener receives both this activity and the ad object.
        StartAppSDK.init(this, getString(R.string.startapp_app_id), false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        final StartAppAd startAppAd = new StartAppAd(this);
        showAppPromoDialog();
        startAppAd.loadAd(new StartAppAdLoadListener(this, startAppAd));
    }

    public final void loadAdmobBanner() {
        // Uses the ad_view already in the layout, unlike the Facebook banner, which is built in
        // code; the request lists three test device IDs.
        MobileAds.initialize(this, getResourceString(R.string.admob_app_id));
        admobBannerAd = findViewById(R.id.ad_view);
        AdRequest request = new AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("5505BC2231AB107ADE148F0463315F45")
            .addTestDevice("2F8B27387DD0ACBC48B47ABCB0508AF5")
            .build();
        admobBannerAd.loadAd(request);
        admobBannerAd.setAdListener(new AdmobBannerListener(this));
    }

    public void showPrimaryAdIfNeeded() {
        // The start-up interstitial runs only when isServices is false, the same condition under
        // which onResume restarts PlayerService.
        if (!prefs.isServices())
            showPrimaryAd();
    }

    public final void showBackPlayerAd() {
        // The stored count acts as a once-flag: only a 0 shows the secondary ad, then it becomes
        // 1, so later calls do nothing until the stored value is 0 again.
        if (prefs.getCountAdsBackPlayer() == 0) {
            showSecondaryAd();
            prefs.setCountAdsBackPlayer(1);
        }
    }

    public final void showSearchTabAd() {
        // Like showBackPlayerAd, the count is set to 1 even when the chosen value matches no
        // network, e.g. 5, so that value also uses up the single showing.
        if (prefs.getCountAdsClickTabSearch() == 0) {
            if (prefs.getShowInterstitialClickTabSearch() == 0) {
                showLoadingDialog();
                showStartAppAd();
            } else if (prefs.getShowInterstitialClickTabSearch() == 1) {
                showLoadingDialog();
                loadFacebookInterstitialFallback();
            } else if (prefs.getShowInterstitialClickTabSearch() == 2) {
                showLoadingDialog();
                showAdmobInterstitialFallback();
            }
            prefs.setCountAdsClickTabSearch(1);
        }
    }

    public final void loadAdmobInterstitial() {
        // Requests only when the current interstitial is neither loaded nor loading, so repeated
        // calls on the same instance don't stack requests; both callers build a new instance
        // first, so the first call always requests.
        if (!admobInterstitialAd.isLoaded()) {
            if (!admobInterstitialAd.isLoading()) {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("5505BC2231AB107ADE148F0463315F45").addTestDevice("2F8B27387DD0ACBC48B47ABCB0508AF5").build();
                admobInterstitialAd.loadAd(adRequest);
            }
        }
    }

    public void setupAdsByPreference() {
        // getShowBanner 1 shows the Facebook layout and loads its banner, 2 shows the AdMob layout
        // and loads that one, and any other value hides both and loads nothing.
        facebookAdsLayout = findViewById(R.id.layout_ads_facebook);
        admobAdsLayout = findViewById(R.id.layout_ads_admob);
        if (prefs.getShowBanner() == 1) {
            admobAdsLayout.setVisibility(View.GONE);
            facebookAdsLayout.setVisibility(View.VISIBLE);
            loadFacebookBanner();
        } else if (prefs.getShowBanner() == 2) {
            admobAdsLayout.setVisibility(View.VISIBLE);
            facebookAdsLayout.setVisibility(View.GONE);
            loadAdmobBanner();
        } else {
            admobAdsLayout.setVisibility(View.GONE);
            facebookAdsLayout.setVisibility(View.GONE);
        }
    }

    public final void showAboutDialog() {
        // The view is built in code: the app name at 18sp and the version at 16sp, with padding in
        // pixels. If the package lookup fails, the version line stays blank and the dialog still
        // shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle("About");
        LinearLayout linearLayout = new LinearLayout(hostActivity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(80, 50, 50, 0);
        TextView txt = new TextView(hostActivity);
        txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txt.setTextColor(Color.BLACK);
        txt.setTextSize(18);
        txt.setText(hostActivity.getResources().getString(R.string.app_name));
        TextView version = new TextView(hostActivity);
        version.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        version.setTextColor(Color.BLACK);
        version.setTextSize(16);
        try {
            PackageManager manager = hostActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(hostActivity.getPackageName(), 0);
            String appVersion = info.versionName;
            version.setText("Version : " + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        linearLayout.addView(txt);
        linearLayout.addView(version);
        builder.setView(linearLayout);
        builder.setNegativeButton("Ok", null);
        builder.create().show();
    }

    public final void showAppPromoDialog() {
        // Only a stored value of 1 shows the dialog; it is not cancelable, so it closes only
        // through its Ok button. The first entry is always this app.
        if (prefs.getShowNewApp() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(appPromoTitle);
            builder.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_new_app_support, null);
            builder.setView(view);
            TextView name1 = view.findViewById(R.id.txtName1);
            TextView name2 = view.findViewById(R.id.txtName2);
            ImageView icon1 = view.findViewById(R.id.icon1);
            ImageView icon2 = view.findViewById(R.id.icon2);
            name1.setText(getString(R.string.app_name));
            icon1.setImageResource(R.drawable.ic_launcher);

            // Expected format: name#url#iconUrl
            String newApp = prefs.getNewAppString().trim();
            String url = "";
            // A value like a#b#c splits into name a, link b and icon URL c; without a '#' or with
            // fewer than three parts the second entry stays blank and url stays empty, and that
            // empty url is still passed to the click listener.
            if (!TextUtils.isEmpty(newApp) && (newApp.contains("#"))) {
                String[] arrValues = newApp.split("#");
                if (arrValues.length > 2) {
                    name2.setText(arrValues[0]);
                    url = arrValues[1];
                    // The launcher icon serves both as the placeholder while loading and as the
                    // image on load failure.
                    RequestCreator iconRequest = Picasso.with(hostActivity).load(arrValues[2]);
                    iconRequest.placeholder(R.drawable.ic_launcher);
                    iconRequest.error(R.drawable.ic_launcher);
                    iconRequest.into(icon2);
                }
            }
            builder.setNegativeButton("Ok", new AppPromoClickListener(this, url));
            builder.create().show();
        }
    }

    public final void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());

        List<Fragment> fragments = new ArrayList<>();
        JustForYouFragment justForYouFragment = new JustForYouFragment();
        SearchFragment searchFragment = new SearchFragment();
        libraryFragment = new ActionHolder();
        Mp3Fragment mp3Fragment = new Mp3Fragment();
        TabInfoFragment tabInfoFragment = new TabInfoFragment();
        MainFragment mainTabFragment = new MainFragment();

        // Mode 0 puts TabInfoFragment on the fifth page and titles nav_related "Info"; any other
        // mode uses MainFragment and "Related". The first four pages are the same in both modes.
        if (prefs.getMode() == 0) {
            fragments.add(justForYouFragment);
            fragments.add(searchFragment);
            fragments.add(libraryFragment);
            fragments.add(mp3Fragment);
            fragments.add(tabInfoFragment);
            bottomNavigation.getMenu().findItem(R.id.nav_related).setTitle("Info");
        } else {
            fragments.add(justForYouFragment);
            fragments.add(searchFragment);
            fragments.add(libraryFragment);
            fragments.add(mp3Fragment);
            fragments.add(mainTabFragment);
            bottomNavigation.getMenu().findItem(R.id.nav_related).setTitle("Related");
        }

        // Every fragment gets this activity as listener, including the fifth-page fragment that
        // the current mode left out of the pager.
        justForYouFragment.setListener(this);
        searchFragment.setListener(this);
        libraryFragment.setListener(this);
        mp3Fragment.setListener(this);
        tabInfoFragment.setListener(this);
        mainTabFragment.setListener(this);

        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Keeps as many neighbouring pages alive as the adapter reports, so pages are not torn
        // down and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }

    public final void setupSettingLists() {
        // Both drawer lists get the same setup; nested scrolling is off so they scroll with the
        // drawer rather than on their own. Item clicks go to listener objects given this activity.
        RecyclerView settingsList = findViewById(R.id.recycle_view_setting);
        settingsList.setHasFixedSize(true);
        settingsList.setNestedScrollingEnabled(false);
        settingsList.setLayoutManager(new LinearLayoutManager(this));
        SettingsListAdapter settingsAdapter = new SettingsListAdapter(this);
        settingsList.setAdapter(settingsAdapter);
        settingsAdapter.setOnItemClickListener(new DrawerItemClickListener(this));

        RecyclerView aboutList = findViewById(R.id.recycle_view_about);
        aboutList.setHasFixedSize(true);
        aboutList.setNestedScrollingEnabled(false);
        aboutList.setLayoutManager(new LinearLayoutManager(this));
        AboutListAdapter aboutListAdapter = new AboutListAdapter(this);
        aboutList.setAdapter(aboutListAdapter);
        aboutListAdapter.setOnItemClickListener(new AboutItemClickListener(this));
    }

    private void registerPlayerReceivers() {
        // Only these two player actions reach playingReceiver; a new action must be added here to
        // be delivered.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.mplaying.INTENT_CURRENT_TRACK_PLAYING");
        intentFilter.addAction("action.mplaying.INTENT_SHOW_ADS_BACK_PLAYER");
        hostActivity.registerReceiver(playingReceiver, intentFilter);
    }

    public String getResourceString(int id) {
        return getResources().getString(id);
    }

    public final void startOverlayService() {
        // Passes this activity for both parameters of OverlayStartThread.
        new OverlayStartThread(this, this).start();
    }

    public final void hideAds() {
        // Hides whichever banner layout is visible and destroys the Facebook banner; the AdMob
        // banner view is only hidden. The null checks cover calls made before
        // setupAdsByPreference.
        if (facebookAdsLayout != null && facebookAdsLayout.getVisibility() == View.VISIBLE)
            facebookAdsLayout.setVisibility(View.GONE);

        if (admobAdsLayout != null && admobAdsLayout.getVisibility() == View.VISIBLE)
            admobAdsLayout.setVisibility(View.GONE);

        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
    }

    public final void dismissLoading() {
        // Safe to call when nothing is showing or the dialog was never built.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public final void createLoadingDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View loadingView = inflater.inflate(R.layout.view_dialog_loading, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so Back and outside taps cannot close it; only dismissLoading does. The
        // transparent window background lets only the inflated layout show.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(loadingView);
        loadingDialog = dialogBuilder.create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
