package unnamed;

import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

/**
 * Loads one page of a video list in the feed's JSON format.
 */
public class VideoFeed {

    public interface Callback {
        // nextPageUrl is null on the last page
        void onLoaded(ArrayList<VideoObject> videos, String nextPageUrl);
    }

    public static void load(String url, Callback callback) {
        new AsyncRequest(url, new VideoListCallback(callback)).start();
    }

    public static String makeImageUrl(String image) {
        return AppUtils.upgradeThumbnailSize(image);
    }
}
