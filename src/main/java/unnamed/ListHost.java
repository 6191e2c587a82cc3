/*
 * Library page for one group of playback history. Each refresh cancels the running load task and
 * starts a new ListEmptyStateTask. refresh runs when the view is made and again whenever
 * LibraryReceiver calls the static refresh. The static getters and setItemList expose the page's
 * store, views and list to code outside the class. A tapped row broadcasts items with its position
 * for playback.
 */
package unnamed;

import android.app.Activity;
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
 * A library page listing one group of the history store; ListEmptyStateTask fills it. A tapped
 * video plays the list from there.
 */
public class ListHost extends Fragment implements ItemClickHelper.OnItemClickListener {
    public Activity activity;
    public PlaylistGroup group;
    public PlaylistHistory itemStore;
    public ArrayList<VideoObject> items = new ArrayList<>();
    public ProgressBar progressView;
    public HistoryListAdapter adapter;
    public TextView emptyView;
    public RecyclerView listView;
    /**
     * The load in progress, kept so that refresh and onDestroy can cancel it.
     */
    public BackgroundTask task;

    /**
     * Replaces the list reference without copying it, so onItemClick plays whatever list was set
     * last.
     */
    public static void setItemList(ListHost host, ArrayList<VideoObject> items) {
        host.items = items;
    }

    public static PlaylistHistory getItemStore(ListHost host) {
        return host.itemStore;
    }

    public static PlaylistGroup getGroup(ListHost host) {
        return host.group;
    }

    public static ProgressBar getProgressView(ListHost host) {
        return host.progressView;
    }

    public static HistoryListAdapter getAdapter(ListHost host) {
        return host.adapter;
    }

    public static ArrayList<VideoObject> getItems(ListHost host) {
        return host.items;
    }

    public static TextView getEmptyView(ListHost host) {
        return host.emptyView;
    }

    public static RecyclerView getListView(ListHost host) {
        return host.listView;
    }

    public static void refresh(ListHost host) {
        host.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.library_list_page, container, false);
        activity = getActivity();
        itemStore = new PlaylistHistory(activity);
        listView = view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HistoryListAdapter(activity);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        progressView = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.txt_empty);
        emptyView.setText("No videos played yet");
        // Called only after progressView and the other views are assigned, since refresh shows
        // progressView at once.
        refresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a load that is still running when the fragment is destroyed.
        if (task != null)
            task.cancel();
    }

    /**
     * A load still running is dropped for the new one.
     */
    public void refresh() {
        // The previous task is cancelled before the field is overwritten, which would otherwise
        // drop the only reference to it.
        if (task != null)
            task.cancel();
        // The progress indicator is shown again on every refresh, not only the first.
        progressView.setVisibility(View.VISIBLE);
        task = new ListEmptyStateTask(this, activity);
        task.start();
    }

    @Override
    public void onItemClick(View view, int position) {
        AppUtils.broadcastVideoList(activity, items, position);
    }
}
