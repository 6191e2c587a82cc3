/*
 * Persists app settings, playback state and ad settings in one private SharedPreferences file
 * opened in the constructor. Each getter reads a key with a fixed default that applies until the
 * matching setter writes a value. Each setter writes through apply, which updates the in-memory
 * values at once and writes to disk in the background. Most keys come from the public String
 * fields, so changing a field moves both its getter and its setter to another key, while a few
 * accessors use literal keys directly. The playing list is stored as one JSON string via Gson.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferenceStore {
    public SharedPreferences prefs;
    /**
     * Key fields belong to each instance and can be reassigned, so two instances holding different
     * key values read different entries of the same file.
     */
    public String keyTimeSleep = "timeSleep";
    public String keyEnableSleep = "enableSleep";
    public String keyServices = "services";
    public String keyScreenOff = "screenOff";
    public String keyDevStore = "KEY_DEVSTORE";
    public String keyCountPlaylistId = "countPlaylistId";
    public String keyCountBookmark = "countBookmark";
    public String keyCountHistory = "countHistory";
    public String keyYoutubeApiKey = "youtube_api_key";
    public String keyIsRandom = "isRandom";
    public String keyIsRepeat = "isRepeat";
    public String keyFloatStatus = "floatStatus";
    public String keyActivityRunning = "activityRuning";
    public String keyFloatingSize = "floatingSize";
    public String keyConnected = "connected";
    public String keyAccountId = "id";
    public String keyEmail = "email";
    public String keyName = "name";
    public String keyPicture = "picture";
    public String keyAccessToken = "access_token";
    public String keyRefreshAccessToken = "refresh_access_token";
    public String keyUserChannelId = "userChannelId";
    public String keyMyPlaylist = "myPlaylistyt12";
    public String keyIsHd = "IsHD";
    public String keyFloatEnabled = "floatEn";

    public String keyFbInterstitial = "fbint";
    public String keyFbBanner = "fbban";
    public String keyShowBanner = "showBanner";
    public String keyShowHomeInterstitial = "showHomeInters";
    public String keyShowInterstitialBackPlayer = "showIntersBackPlayer";
    public String keyCountAdsBackPlayer = "countAdsBackPlayer";
    public String keyCountAdsClickTabSearch = "countAdsClickTabSearch";
    public String keyShowInterstitialClickTabSearch = "showIntersClickTabSearch";

    public PreferenceStore(Context context) {
        // MODE_PRIVATE limits the file to this app's own user id.
        prefs = context.getSharedPreferences("MySharedPreferences",
                Context.MODE_PRIVATE);
    }

    public String getPlayingId() {
        // "idPlaying" is a literal shared only with setPlayingId; an unset id reads as an empty
        // string.
        return prefs.getString("idPlaying", "");
    }

    public boolean isMusicOnly() {
        // "mOnly" is likewise a literal shared with setMusicOnly.
        return prefs.getBoolean("mOnly", false);
    }

    public void setMusicOnly(boolean only) {
        prefs.edit().putBoolean("mOnly", only).apply();

    }

    public int getTimeSleep() {
        // The default of 1800000 applies until setTimeSleep stores a value; no range is enforced
        // on either side.
        return prefs.getInt(keyTimeSleep, 1800000);
    }

    // The stored value is a comma-separated list of keys
    public String getYoutubeApiKey() {
        // The whole stored string, or the default list of three entries, goes to
        // AppUtils.pickRandomPart, and its result is returned; setYoutubeApiKey stores the full
        // list, not a single key.
        return AppUtils.pickRandomPart(prefs.getString(keyYoutubeApiKey, "YOUR_YOUTUBE_API_KEY_1,YOUR_YOUTUBE_API_KEY_2,YOUR_YOUTUBE_API_KEY_3"));

    }

    public int getFloatingSize() {
        return prefs.getInt(keyFloatingSize, 1);
    }

    /**
     * Writes under the literal key "reserved", which isReserved reads back with a false default.
     */
    public void setReserved(boolean value) {
        prefs.edit().putBoolean("reserved", value).apply();
    }

    public boolean isReserved() {
        return prefs.getBoolean("reserved", false);
    }

    public void setActivityRunning(boolean isActivityRunning) {
        prefs.edit().putBoolean(keyActivityRunning, isActivityRunning).apply();
    }

    public boolean isActivityRunning() {
        return prefs.getBoolean(keyActivityRunning, false);
    }

    public int getFloatStatus() {
        // Status defaults to 0, whereas getFloatEnabled defaults to 1; the two are separate int
        // keys.
        return prefs.getInt(keyFloatStatus, 0);
    }

    public int getFloatEnabled() {
        return prefs.getInt(keyFloatEnabled, 1);
    }

    public void setFloatingSize(int size) {
        prefs.edit().putInt(keyFloatingSize, size).apply();
    }

    public void setFloatStatus(int status) {
        prefs.edit().putInt(keyFloatStatus, status).apply();
    }

    public void setYoutubeApiKey(String youtubeApiKey) {
        prefs.edit().putString(keyYoutubeApiKey, youtubeApiKey).apply();
    }

    public void setTimeSleep(int delay) {
        prefs.edit().putInt(keyTimeSleep, delay).apply();
    }

    public boolean isSleepEnabled() {
        return prefs.getBoolean(keyEnableSleep, false);
    }

    public void setSleepEnabled(boolean enable) {
        prefs.edit().putBoolean(keyEnableSleep, enable).apply();
    }

    public boolean isServices() {
        return prefs.getBoolean(keyServices, false);
    }

    public void setServices(boolean enable) {
        prefs.edit().putBoolean(keyServices, enable).apply();
    }

    public boolean isScreenOff() {
        return prefs.getBoolean(keyScreenOff, false);
    }

    public void setScreenOff(boolean enable) {
        prefs.edit().putBoolean(keyScreenOff, enable).apply();
    }

    public void setDevStore(String devStore) {
        prefs.edit().putString(keyDevStore, devStore).apply();
    }

    public int getCountPlaylistId() {
        // Playlist and history counters read 1, not 0, until a value is stored.
        return prefs.getInt(keyCountPlaylistId, 1);
    }

    public void setCountPlaylistId(int count) {
        prefs.edit().putInt(keyCountPlaylistId, count).apply();
    }


    public int getCountHistory() {
        return prefs.getInt(keyCountHistory, 1);
    }

    public void setCountHistory(int count) {
        prefs.edit().putInt(keyCountHistory, count).apply();
    }

    public void setPlayingId(String playingId) {
        prefs.edit().putString("idPlaying", playingId).apply();
    }

    public boolean isRandom() {
        // Random is stored as a boolean with a false default, unlike repeat, which is an int.
        return prefs.getBoolean(keyIsRandom, false);

    }

    public void setRandom(boolean isRandom) {
        prefs.edit().putBoolean(keyIsRandom, isRandom).apply();

    }

    public int getRepeat() {
        // Kept as an int, not a boolean, despite the key name, so it holds any int the caller
        // stores; the default is 0.
        return prefs.getInt(keyIsRepeat, 0);
    }

    public void setRepeat(int isRepeat) {
        prefs.edit().putInt(keyIsRepeat, isRepeat).apply();
    }

    public void setFloatEnabled(int isFloatEnabled) {
        prefs.edit().putInt(keyFloatEnabled, isFloatEnabled).apply();
    }

    public int getIsHd() {
        // Stored as an int with a default of 0 rather than as a boolean.
        return prefs.getInt(keyIsHd, 0);
    }

    public void setIsHd(int isHd) {
        prefs.edit().putInt(keyIsHd, isHd).apply();
    }

    public String getFbBannerId() {
        // Ad placement ids default to fixed strings until the matching setter stores another id.
        return prefs.getString(keyFbBanner, "YOUR_FB_BANNER_PLACEMENT_ID");
    }

    public void setFbBannerId(String id) {
        prefs.edit().putString(keyFbBanner, id).apply();
    }

    public String getFbInterstitialId() {
        return prefs.getString(keyFbInterstitial, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
    }

    public void setFbInterstitialId(String id) {
        prefs.edit().putString(keyFbInterstitial, id).apply();
    }

    public int getShowBanner() {
        return prefs.getInt(keyShowBanner, 0);
    }

    public void setShowBanner(int showBanner) {
        prefs.edit().putInt(keyShowBanner, showBanner).apply();
    }

    public int getShowHomeInterstitial() {
        // All three interstitial settings share a default of 4 (0x00000004) until written.
        return prefs.getInt(keyShowHomeInterstitial, 0x00000004);
    }

    public void setShowHomeInterstitial(int showHomeInterstitial) {
        prefs.edit().putInt(keyShowHomeInterstitial, showHomeInterstitial).apply();

    }

    public int getShowInterstitialBackPlayer() {
        return prefs.getInt(keyShowInterstitialBackPlayer, 0x00000004);
    }


    public void setShowInterstitialBackPlayer(int showInterstitialBackPlayer) {
        prefs.edit().putInt(keyShowInterstitialBackPlayer, showInterstitialBackPlayer).apply();

    }

    public int getShowInterstitialClickTabSearch() {
        return prefs.getInt(keyShowInterstitialClickTabSearch, 0x00000004);
    }

    public void setShowInterstitialClickTabSearch(int showInterstitialClickTabSearch) {
        prefs.edit().putInt(keyShowInterstitialClickTabSearch, showInterstitialClickTabSearch).apply();

    }

    public int getCountAdsBackPlayer() {
        // Ad counters start at 0, unlike the playlist and history counters, which start at 1.
        return prefs.getInt(keyCountAdsBackPlayer, 0);
    }

    public void setCountAdsBackPlayer(int count) {
        prefs.edit().putInt(keyCountAdsBackPlayer, count).apply();
    }

    public int getCountAdsClickTabSearch() {
        return prefs.getInt(keyCountAdsClickTabSearch, 0);
    }

    public void setCountAdsClickTabSearch(int count) {
        prefs.edit().putInt(keyCountAdsClickTabSearch, count).apply();
    }

    public String getNewAppString() {
        // "KEY_STRING_NEW_APP" and "KEY_SHOW_NEW_APP" are literals, not fields, so they cannot be
        // redirected like the field-based keys.
        return prefs.getString("KEY_STRING_NEW_APP", "");
    }

    public void setNewAppString(String newAppString) {
        prefs.edit().putString("KEY_STRING_NEW_APP", newAppString).apply();
    }

    public int getShowNewApp() {
        return prefs.getInt("KEY_SHOW_NEW_APP", 0);
    }

    public void setShowNewApp(int showNewApp) {
        prefs.edit().putInt("KEY_SHOW_NEW_APP", showNewApp).apply();
    }

    public ArrayList<VideoObject> getPlayingList() {
        // Retrieve persisted data
        if (prefs.contains("listPlaying")) {

            // contains was checked first, so the null default here is not reached for an unset
            // key; an unset key makes the method return null instead.
            String strJson = prefs.getString("listPlaying",
                    null);
            Gson gson = new Gson();
            // Gson parses a JSON array of VideoObject, and copying the Arrays.asList view into a
            // new ArrayList gives callers a list they can add to or remove from.
            VideoObject[] list = gson.fromJson(strJson, VideoObject[].class);
            return new ArrayList<VideoObject>(Arrays.asList(list));
        }
        return null;
    }

    public void setPlayingList(ArrayList<VideoObject> listPlaying) {
        Gson gson = new Gson();
        // The whole list is serialized on every save, so the cost grows with the list length;
        // getPlayingList reads back the same "listPlaying" string.
        String json = gson.toJson(listPlaying);
        prefs.edit().putString("listPlaying", json).apply();
    }

    public int getMode() {
        // Mode defaults to 3 when never stored.
        return prefs.getInt("mode", 3);
    }

    public void setMode(int mode) {
        prefs.edit().putInt("mode", mode).apply();
    }

    // Base URL of the API server every client builds its requests from; ends with "/".
    public String getServerUrl() {
        // Switching servers needs only setServerUrl, and the new value must keep the trailing
        // slash described above.
        return prefs.getString("serverUrl", "https://www.googleapis.com/youtube/v3/");
    }

    public void setServerUrl(String url) {
        prefs.edit().putString("serverUrl", url).apply();
    }

    public void setFilterSearch(String filterSearch) {
        prefs.edit().putString("filterSearch", filterSearch).apply();
    }
}
