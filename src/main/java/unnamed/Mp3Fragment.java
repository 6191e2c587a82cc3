/*
 * Requests every track with an empty query once the view is created. onLoaded replaces the list,
 * updates the adapter and switches between the list and the empty text. There is no paging, since
 * nextPageUrl is ignored. A current-track receiver lives from onCreateView to onDestroyView, and a
 * tapped row broadcasts the tracks with its position.
 */
package unnamed;

import android.app.Activity;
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

/**
 * Music page: the server's tracks; a tap plays the list from that track.
 */
public class Mp3Fragment extends Fragment implements VideoFeed.Callback, ItemClickHelper.OnItemClickListener, View.OnClickListener {
    public PlaybackListener listener;
    public Activity activity;
    public ArrayList<VideoObject> tracks = new ArrayList<>();
    public VideoListAdapter adapter;
    public TrackPlayingReceiver trackReceiver;
    public ProgressBar progressBar;
    public TextView emptyText;

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lists_page_fragment, container, false);
        activity = getActivity();
        adapter = new VideoListAdapter(activity);
        adapter.setOnItemClickListener(this);
        trackReceiver = new TrackPlayingReceiver(adapter);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        activity.registerReceiver(trackReceiver, new IntentFilter("action.mplaying.INTENT_CURRENT_TRACK_PLAYING"));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        progressBar = view.findViewById(R.id.progressBar);
        emptyText = view.findViewById(R.id.txt_empty);
        emptyText.setText("No result");
        view.findViewById(R.id.btn_menu).setOnClickListener(this);
        // an empty query asks for all tracks
        ApiClient.requestTracks(activity, "", this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.unregisterReceiver(trackReceiver);
    }

    @Override
    public void onLoaded(ArrayList<VideoObject> videos, String nextPageUrl) {
        // Replaces rather than appends, so a later delivery shows only its own tracks. onItemClick
        // indexes this same list, keeping positions in step with the adapter.
        tracks = videos;
        adapter.updateVideos(tracks);
        progressBar.setVisibility(View.GONE);
        emptyText.setVisibility(tracks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        AppUtils.broadcastVideoList(activity, tracks, position);
    }

    @Override
    public void onClick(View view) {
        // listener must have been set through setListener before the menu button is tapped.
        listener.openDrawer();
    }
}
