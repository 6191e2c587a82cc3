/*
 * Shows the details of the video whose id the preference store marks as playing, looked up in the
 * stored playing list, or an empty text when none matches. onCreateView binds the views, fills
 * them once, then registers infoReceiver on the activity for the list-click and track-playing
 * broadcasts; onDestroy unregisters it. The two static helpers expose prefs and showPlayingVideo
 * to code that holds only the fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletra.playing.R;
import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

/**
 * The Info page of mode 0: details of the playing video, found by the playing id in the playing
 * list.
 */
public class TabInfoFragment extends Fragment {
    public Activity activity;
    public PreferenceStore prefs;
    public PlaybackListener listener;
    public View details;
    public TextView emptyText;
    public TextView titleText;
    public TextView authorText;
    public TextView viewsText;
    public TextView dateText;
    public TextView descriptionText;
    /**
     * Created with the fragment, registered in onCreateView and unregistered in onDestroy through
     * the activity captured there.
     */
    public BroadcastReceiver infoReceiver = new InfoReceiver(this);

    public static PreferenceStore prefsOf(TabInfoFragment fragment) {
        return fragment.prefs;
    }

    public static void showPlayingVideo(TabInfoFragment fragment) {
        fragment.showPlayingVideo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_page_fragment, container, false);
        activity = getActivity();
        // prefs must be set before showPlayingVideo below, which reads the playing id and the
        // playing list from it.
        prefs = new PreferenceStore(activity);
        details = view.findViewById(R.id.layout_info);
        emptyText = view.findViewById(R.id.txt_empty);
        titleText = view.findViewById(R.id.txt_info_title);
        authorText = view.findViewById(R.id.txt_info_author);
        viewsText = view.findViewById(R.id.txt_info_views);
        dateText = view.findViewById(R.id.txt_info_date);
        descriptionText = view.findViewById(R.id.txt_info_description);
        // Fills the page before the receiver is registered, so the first view reflects the stored
        // state without waiting for a broadcast.
        showPlayingVideo();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mplaying.ACTION_ITEM_LISTVIEW_CLICKED");
        filter.addAction("action.mplaying.INTENT_CURRENT_TRACK_PLAYING");
        // Registered on the activity rather than the fragment's view, so it stays active until
        // onDestroy, not just while the view exists.
        activity.registerReceiver(infoReceiver, filter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception here is printed and ignored, such as a receiver that was never registered
        // or a null activity when onCreateView never ran, so onDestroy still completes.
        try {
            activity.unregisterReceiver(infoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPlayingVideo() {
        VideoObject video = null;
        String playingId = prefs.getPlayingId();
        ArrayList<VideoObject> videos = prefs.getPlayingList();
        // The id is empty while nothing plays (PlayerService clears it).
        if (videos != null && !playingId.isEmpty()) {
            // The loop does not stop at a match, so with duplicate ids the last matching item is
            // shown.
            for (VideoObject item : videos) {
                if (item.getId().equals(playingId))
                    video = item;
            }
        }
        // No list, an empty id or no matching item all lead here: the details are hidden and the
        // empty text is shown.
        if (video == null) {
            details.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        titleText.setText(video.getTitle());
        authorText.setText(video.getChannelName());
        viewsText.setText(AppUtils.formatWithCommas(video.getViewCount()) + " views");
        dateText.setText(AppUtils.formatTimeAgo(video.getPublishedAt()));
        descriptionText.setText(video.description);
        // Each branch sets both visibilities, so a page that was showing the empty text switches
        // back once a video is found.
        details.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }
}
