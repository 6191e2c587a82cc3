/*
 * Home feed page that requests the first feed page when its view is made and appends each page
 * VideoFeed delivers through onLoaded. When FeedScrollListener sees the end of the list it asks
 * for the next page. The loading flag and nextPageUrl together let only one request be out at a
 * time. While the view exists, a current-track receiver updates the adapter, and a tapped row
 * broadcasts the whole list with its position for playback.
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
 * Home feed: loads the feed page by page (each page names the next one) and plays the list from
 * the tapped video.
 */
public class JustForYouFragment extends Fragment implements VideoFeed.Callback, ItemClickHelper.OnItemClickListener, View.OnClickListener {
    public PlaybackListener listener;
    public Activity activity;
    public ArrayList<VideoObject> videos = new ArrayList<>();
    public VideoListAdapter adapter;
    public TrackPlayingReceiver trackReceiver;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    /**
     * Set from each loaded page; null means there is no further page, which stops loadNextPage.
     */
    public String nextPageUrl;
    /**
     * True from a request until its onLoaded, so scroll events during a load start no second
     * request.
     */
    public boolean loading;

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
        // Registered here and unregistered in onDestroyView, so the receiver follows the view's
        // lifetime, not the fragment's.
        activity.registerReceiver(trackReceiver, new IntentFilter("action.mplaying.INTENT_CURRENT_TRACK_PLAYING"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new FeedScrollListener(this, layoutManager));
        progressBar = view.findViewById(R.id.progressBar);
        emptyText = view.findViewById(R.id.txt_empty);
        emptyText.setText("No result");
        view.findViewById(R.id.btn_menu).setOnClickListener(this);
        // Marks the first request as running; onLoaded clears it.
        loading = true;
        VideoFeed.load(ApiClient.url(activity, "feed"), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.unregisterReceiver(trackReceiver);
    }

    @Override
    public void onLoaded(ArrayList<VideoObject> page, String nextPageUrl) {
        loading = false;
        this.nextPageUrl = nextPageUrl;
        // Pages accumulate in the same list the adapter is given, so a row's position is also its
        // index into videos for onItemClick.
        videos.addAll(page);
        adapter.updateVideos(videos);
        progressBar.setVisibility(View.GONE);
        // The empty text shows only when no page so far has held any video.
        emptyText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void loadNextPage() {
        if (!loading && nextPageUrl != null) {
            loading = true;
            VideoFeed.load(nextPageUrl, this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        AppUtils.broadcastVideoList(activity, videos, position);
    }

    @Override
    public void onClick(View view) {
        // listener must have been set through setListener before the menu button is tapped.
        listener.openDrawer();
    }
}
