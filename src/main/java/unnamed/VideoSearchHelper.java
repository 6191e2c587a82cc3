/*
 * Builds a search request from a keyword, an order index and a page size, fetches it through
 * ApiClient, and maps each item's id and snippet fields to a VideoObject. search stores the query
 * parameters, so nextPage relies on an earlier search call. Every load replaces nextPageToken with
 * the token of the page just fetched, or with null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.zenletra.playing.model.VideoObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Video search by keyword on the server's search endpoint (the YouTube Data API's form), one page
 * at a time. Blocking; run from a BackgroundTask.
 */
public class VideoSearchHelper {
    // indexes match SearchFragment.sortOptions
    public static String[] orders = {"relevance", "date", "viewCount"};
    public final Context context;
    public String keyword;
    /**
     * Index into orders; a value outside 0 to 2 makes load throw ArrayIndexOutOfBoundsException
     * while building the path, before the try.
     */
    public int order;
    public int pageSize;
    public String nextPageToken;

    public VideoSearchHelper(Context context) {
        this.context = context;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<VideoObject> search(String keyword, int order, int pageSize) {
        this.keyword = keyword;
        this.order = order;
        this.pageSize = pageSize;
        return load(null);
    }

    /**
     * Uses the token from the last load. After the last page or a failed load that token is null,
     * and this call requests the first page again.
     */
    public ArrayList<VideoObject> nextPage() {
        return load(nextPageToken);
    }

    /**
     * The music-only setting limits results to the music category (10). A failed page ends the
     * paging.
     */
    public final ArrayList<VideoObject> load(String pageToken) {
        // Settings are read on every load, so a change to music-only or to the API key applies
        // from the next page on.
        PreferenceStore settings = new PreferenceStore(context);
        String path = "search?part=snippet&type=video&maxResults=" + pageSize + "&order=" + orders[order]
                + "&q=" + AppUtils.urlEncode(keyword)
                + (settings.isMusicOnly() ? "&videoCategoryId=10" : "")
                + (pageToken != null ? "&pageToken=" + AppUtils.urlEncode(pageToken) : "")
                + "&key=" + settings.getYoutubeApiKey();
        ArrayList<VideoObject> videos = new ArrayList<>();
        // Cleared before the request, so any failure below leaves it null, which ends the paging.
        nextPageToken = null;
        try {
            JSONObject answer = new JSONObject(ApiClient.get(ApiClient.url(context, path)));
            // Each field read is required, so one malformed item throws and drops it and the rest
            // of the page. Items parsed before it are kept, and nextPageToken stays null.
            JSONArray items = answer.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                VideoObject video = new VideoObject();
                video.setId(items.getJSONObject(i).getJSONObject("id").getString("videoId"));
                video.setTitle(snippet.getString("title"));
                video.setChannelName(snippet.getString("channelTitle"));
                video.setPublishedAt(snippet.getString("publishedAt"));
                video.setDescription(snippet.getString("description"));
                video.setThumbnailUrl(snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                videos.add(video);
            }
            // optString with a null fallback gives null when the answer carries no token, which
            // marks the last page.
            nextPageToken = answer.optString("nextPageToken", null);
        } catch (Exception e) {
            Log.e("VideoSearchHelper", "search failed", e);
        }
        // The result is never null: a failure returns the empty or partly filled list.
        return videos;
    }
}
