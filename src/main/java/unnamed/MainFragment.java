/*
 * Shows videos in a vertical RecyclerView, restores the last list from PreferenceStore and listens
 * for playback broadcasts. onCreateView sets activity and prefs before calling initViews, which
 * needs both, then registers the receiver that onDestroy removes. Helper classes are given the
 * fragment itself and read its fields through the static accessors. showVideos both fills the
 * adapter and saves the list, so the next view creation can restore it.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenletra.playing.R;
import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

public class MainFragment extends Fragment {
    public Activity activity;

    public RecyclerView recyclerView;
    public TextView emptyText;
    public ProgressBar progressBar;

    public VideoListAdapter adapter;

    public PreferenceStore prefs;

    /**
     * Created when the fragment is constructed, so it exists before registerPlaybackReceiver runs.
     */
    public BroadcastReceiver playbackReceiver = new PlaybackReceiver(this);
    public PlaybackListener listener;

    public MainFragment() {
        // Required empty public constructor
    }

    public static Activity activityOf(MainFragment fragment) {
        return fragment.activity;
    }

    public static VideoListAdapter adapterOf(MainFragment fragment) {
        return fragment.adapter;
    }

    public static PlaybackListener listenerOf(MainFragment fragment) {
        return fragment.listener;
    }

    public static PreferenceStore prefsOf(MainFragment fragment) {
        return fragment.prefs;
    }

    public static TextView emptyTextOf(MainFragment fragment) {
        return fragment.emptyText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.info_root_fragment2, container, false);

        activity = getActivity();
        prefs = new PreferenceStore(activity);
        initViews(view);

        registerPlaybackReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, and activity is null if no view
        // was ever created. Both cases are caught and logged.
        try {
            activity.unregisterReceiver(playbackReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showVideos(MainFragment fragment, ArrayList<VideoObject> videos) {
        fragment.showVideos(videos);
    }

    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new VideoListAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoItemClickHandler(this));

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        emptyText = view.findViewById(R.id.txt_empty);
        emptyText.setText("No result");

        // The saved list is restored only when it has items, and showVideos then saves the same
        // list again.
        if (prefs.getPlayingList() != null && prefs.getPlayingList().size() > 0)
            showVideos(prefs.getPlayingList());

        view.findViewById(R.id.btn_menu).setOnClickListener(new MenuClickListener(this));
    }

    /**
     * An empty list is ignored, so the adapter, the No result text and the saved list all stay as
     * they were.
     */
    public final void showVideos(final ArrayList<VideoObject> videos) {
        if (videos.size() > 0) {
            adapter.updateVideos(videos);
            emptyText.setVisibility(View.GONE);
            prefs.setPlayingList(videos);
        }
    }

    /**
     * Listens for the list action that AppUtils.broadcastVideoList sends and for a current-track
     * action. The receiver is registered on the activity, so it stays registered past the view
     * until onDestroy.
     */
    public final void registerPlaybackReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mplaying.ACTION_ITEM_LISTVIEW_CLICKED");
        filter.addAction("action.mplaying.INTENT_CURRENT_TRACK_PLAYING");
        activity.registerReceiver(playbackReceiver, filter);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }
}
