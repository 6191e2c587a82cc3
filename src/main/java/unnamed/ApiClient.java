package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenletra.playing.model.ChannelObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the API server, whose base URL is the server setting.
 */
public class ApiClient {

    public static String url(Context context, String path) {
        return new PreferenceStore(context).getServerUrl() + path;
    }

    /**
     * Blocking; for worker threads only.
     */
    public static String get(String url) throws IOException {
        return bodyOf(HttpTask.client.newCall(new Request.Builder().url(url).build()).execute());
    }

    public static String bodyOf(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.request().url());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * Tracks answer in the feed's format; the callback runs on the main thread.
     */
    public static void requestTracks(Activity activity, String encodedQuery, VideoFeed.Callback callback) {
        VideoFeed.load(url(activity, "tracks?q=" + encodedQuery), callback);
    }

    /**
     * The query is the request's tag, so the handler can tell a late answer from the current one.
     */
    public static void requestSuggestions(Activity activity, String query, PendingRequest.Handler handler) {
        String url = url(activity, "suggest?q=" + AppUtils.urlEncode(query));
        new HttpTask(url, new ResponseCallback(new PendingRequest(handler, query))).start();
    }

    /**
     * Blocking; an unreachable server or a bad answer gives an empty list.
     */
    public static ArrayList<ChannelObject> loadChannels(Context context) {
        ArrayList<ChannelObject> channels = new ArrayList<>();
        try {
            JSONArray results = new JSONObject(get(url(context, "channels"))).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.getJSONObject(i);
                ChannelObject channel = new ChannelObject();
                channel.id = item.getString("id");
                channel.title = item.getString("title");
                channel.thumbnailUrl = VideoFeed.makeImageUrl(item.getString("image"));
                channel.subscriberCount = item.getLong("subscribers");
                channel.videoCount = item.getInt("videos");
                channel.description = item.getString("description");
                channel.country = item.getString("country");
                channel.publishedAt = item.getString("date");
                channels.add(channel);
            }
        } catch (Exception e) {
            Log.e("ApiClient", "loadChannels failed", e);
            channels.clear();
        }
        return channels;
    }
}
