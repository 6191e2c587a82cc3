package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The played-videos store. Each group's videos live newest first as one gson string, under the
 * group's id, in the private file "PlaylistHistory". History is the group PlayerService writes.
 */
public class PlaylistHistory {
    public static final String HISTORY = "history";
    public SharedPreferences prefs;
    public ArrayList<PlaylistGroup> groups = new ArrayList<>();

    public PlaylistHistory(Context context) {
        prefs = context.getSharedPreferences("PlaylistHistory", Context.MODE_PRIVATE);
        groups.add(new PlaylistGroup(HISTORY, "History"));
    }

    public ArrayList<PlaylistGroup> getGroups() {
        return groups;
    }

    public ArrayList<VideoObject> load(String groupId) {
        VideoObject[] list = new Gson().fromJson(prefs.getString(groupId, "[]"), VideoObject[].class);
        return new ArrayList<>(Arrays.asList(list));
    }

    public boolean contains(String id) {
        for (VideoObject video : load(HISTORY)) {
            if (video.getId().equals(id))
                return true;
        }
        return false;
    }

    public void add(VideoObject video) {
        ArrayList<VideoObject> videos = load(HISTORY);
        videos.add(0, video);
        prefs.edit().putString(HISTORY, new Gson().toJson(videos)).apply();
    }

    /**
     * The stored entry is replaced by the given video, which becomes the newest.
     */
    public void update(VideoObject video) {
        ArrayList<VideoObject> videos = load(HISTORY);
        for (int i = videos.size() - 1; i >= 0; i--) {
            if (videos.get(i).getId().equals(video.getId()))
                videos.remove(i);
        }
        videos.add(0, video);
        prefs.edit().putString(HISTORY, new Gson().toJson(videos)).apply();
    }
}
