package unnamed;

import android.content.Context;

import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

/**
 * The video list under the name ListEmptyStateTask fills it by.
 */
public class HistoryListAdapter extends VideoListAdapter {

    public HistoryListAdapter(Context context) {
        super(context);
    }

    public void setItems(ArrayList<VideoObject> items) {
        updateVideos(items);
    }
}
