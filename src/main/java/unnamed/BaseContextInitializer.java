/*
 * Starts a worker thread that fetches the settings JSON, reads every key before writing any, then
 * stores them through PreferenceStore. initialize joins that thread for a bounded time.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

/**
 * The app's start hook: loads the remote settings from the API server and stores them. Any
 * failure stores nothing, so the defaults stay.
 */
public class BaseContextInitializer implements Runnable {
    public final Application application;

    public BaseContextInitializer(Application application) {
        this.application = application;
    }

    /**
     * Loaded off the main thread, which waits a short while so the first screen already uses them.
     */
    public static void initialize(Application application) {
        Thread thread = new Thread(new BaseContextInitializer(application));
        thread.start();
        try {
            // Waits at most 3000 ms. After that the caller goes on while the thread may still
            // store settings later, so early reads can see the defaults.
            thread.join(3000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try {
            JSONObject settings = new JSONObject(ApiClient.get(ApiClient.url(application, "settings")));
            // All keys are read before the first setter runs: one missing key or wrong type throws
            // a JSONException here, and then none of the settings are stored.
            int mode = settings.getInt("mode");
            int showBanner = settings.getInt("showBanner");
            int showHomeInterstitial = settings.getInt("showHomeInterstitial");
            int showInterstitialBackPlayer = settings.getInt("showInterstitialBackPlayer");
            int showInterstitialClickTabSearch = settings.getInt("showInterstitialClickTabSearch");
            String fbBannerId = settings.getString("fbBannerId");
            String fbInterstitialId = settings.getString("fbInterstitialId");
            String youtubeApiKey = settings.getString("youtubeApiKey");
            String newAppString = settings.getString("newAppString");
            int showNewApp = settings.getInt("showNewApp");
            String devStore = settings.getString("devStore");
            PreferenceStore prefs = new PreferenceStore(application);
            prefs.setMode(mode);
            prefs.setShowBanner(showBanner);
            prefs.setShowHomeInterstitial(showHomeInterstitial);
            prefs.setShowInterstitialBackPlayer(showInterstitialBackPlayer);
            prefs.setShowInterstitialClickTabSearch(showInterstitialClickTabSearch);
            prefs.setFbBannerId(fbBannerId);
            prefs.setFbInterstitialId(fbInterstitialId);
            prefs.setYoutubeApiKey(youtubeApiKey);
            prefs.setNewAppString(newAppString);
            prefs.setShowNewApp(showNewApp);
            prefs.setDevStore(devStore);
        } catch (Exception e) {
            // Network, HTTP status and JSON errors all end here, and the log is their only trace.
            Log.e("BaseContextInitializer", "remote settings not loaded", e);
        }
    }
}
