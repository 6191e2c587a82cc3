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
            thread.join(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try {
            JSONObject s = new JSONObject(ApiClient.get(ApiClient.url(application, "settings")));
            int mode = s.getInt("mode");
            int showBanner = s.getInt("showBanner");
            int showHomeInterstitial = s.getInt("showHomeInterstitial");
            int showInterstitialBackPlayer = s.getInt("showInterstitialBackPlayer");
            int showInterstitialClickTabSearch = s.getInt("showInterstitialClickTabSearch");
            String fbBannerId = s.getString("fbBannerId");
            String fbInterstitialId = s.getString("fbInterstitialId");
            String youtubeApiKey = s.getString("youtubeApiKey");
            String newAppString = s.getString("newAppString");
            int showNewApp = s.getInt("showNewApp");
            String devStore = s.getString("devStore");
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
            Log.e("BaseContextInitializer", "remote settings not loaded", e);
        }
    }
}
