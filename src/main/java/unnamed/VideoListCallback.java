/*
 * Parses a JSON response of videos into VideoObject entries and hands them, with the URL of the
 * next page, to a feed callback. The callback runs once per response whether the body is empty,
 * well formed or malformed; parsing problems only shorten the list or leave the next page URL
 * null.
 */
package unnamed;

import android.text.TextUtils;

import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoListCallback implements AsyncRequest.Callback {
    public final VideoFeed.Callback callback;

    public VideoListCallback(VideoFeed.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(AsyncRequest request, Exception e, Object data) {
        // Only the response body is read; an empty or null body skips parsing, giving an empty
        // list and a null next page URL.
        String json = (String) data;
        ArrayList<VideoObject> listVideo = new ArrayList<VideoObject>();
        String nextPageUrl = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray results = jsonObject.getJSONArray("results");
                if (results.length() > 0) {
                    for (int i = 0; i < results.length(); i++) {
                        // Every listed field is required; a missing one throws JSONException,
                        // which ends the loop with the earlier entries kept and the next page URL
                        // left null.
                        JSONObject videoInfo = results.getJSONObject(i);
                        String videoID = videoInfo.getString("id");
                        String videoTitle = videoInfo.getString("title");
                        String user = videoInfo.getString("user");
                        String imageUrl = videoInfo.getString("image");
                        int duration = videoInfo.getInt("duration");
                        String publishedAt = videoInfo.getString("date");
                        String desc = videoInfo.getString("description");
                        long viewCount = videoInfo.getLong("view");
                        VideoObject video = new VideoObject();
                        video.setId(videoID);
                        video.setChannelName(user);
                        video.setDuration(duration);
                        video.setThumbnailUrl(VideoFeed.makeImageUrl(imageUrl));
                        video.setTitle(videoTitle);
                        video.setPublishedAt(publishedAt);
                        video.setDescription(desc);
                        video.setViewCount(viewCount);
                        // A zero or negative duration, for example 0, sets the entry's duration
                        // text to "live".
                        if (duration <= 0) {
                            video.setDurationText("live");
                        }
                        listVideo.add(video);
                    }
                }
                try{
                    // A missing next page key is swallowed here, so a last page still delivers its
                    // videos with a null URL.
                    nextPageUrl = jsonObject.getString("nextPageUrl");
                }catch(Exception ex){}


            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        callback.onLoaded(listVideo, nextPageUrl);

    }
}
