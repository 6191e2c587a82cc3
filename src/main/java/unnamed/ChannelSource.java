package unnamed;

import android.content.Context;

import com.zenletra.playing.model.ChannelObject;

import java.util.ArrayList;

/**
 * The channels the library lists, from the API server. Blocking: call it off the UI thread.
 */
public class ChannelSource {
    public final Context context;

    public ChannelSource(Context context) {
        this.context = context;
    }

    public ArrayList<ChannelObject> loadChannels() {
        return ApiClient.loadChannels(context);
    }
}
