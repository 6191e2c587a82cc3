/*
 * Shows the library's Channels page. onCreateView builds the list, progress bar and empty text,
 * then starts a LoadingStateTask that loads through ChannelSource. The static getters and
 * setChannels let that task read the views and fill the list. onDestroy cancels the task so a late
 * result is not shown after the fragment is gone.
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
import com.zenletra.playing.model.ChannelObject;

import java.util.ArrayList;

/**
 * The library's Channels page; LoadingStateTask fills it from the channel source.
 */
public class ChannelSearchFragment extends Fragment {
    public Activity activity;
    /**
     * Starts as an empty list so getChannels never returns null before the load; setChannels
     * replaces it with the loaded list.
     */
    public ArrayList<ChannelObject> channels = new ArrayList<>();
    public ChannelSource channelSource;
    public ProgressBar progressBar;
    public ChannelListAdapter adapter;
    public TextView emptyView;
    public RecyclerView listView;
    public BackgroundTask task;

    public static void setChannels(ChannelSearchFragment fragment, ArrayList<ChannelObject> channels) {
        fragment.channels = channels;
    }

    public static ChannelSource getChannelSource(ChannelSearchFragment fragment) {
        return fragment.channelSource;
    }

    public static ProgressBar getProgressBar(ChannelSearchFragment fragment) {
        return fragment.progressBar;
    }

    public static ChannelListAdapter getAdapter(ChannelSearchFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList<ChannelObject> getChannels(ChannelSearchFragment fragment) {
        return fragment.channels;
    }

    public static TextView getEmptyView(ChannelSearchFragment fragment) {
        return fragment.emptyView;
    }

    public static RecyclerView getListView(ChannelSearchFragment fragment) {
        return fragment.listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.library_list_page, container, false);
        activity = getActivity();
        channelSource = new ChannelSource(activity);
        listView = view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ChannelListAdapter(activity);
        listView.setAdapter(adapter);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.txt_empty);
        emptyView.setText("No channels");
        // Started last, once every view field it can reach through the getters is set.
        task = new LoadingStateTask(this, activity);
        task.start();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel only sets a flag. The worker thread finishes its load, but onPostExecute is
        // skipped when the flag is set before it runs, so the views are not updated after
        // destruction.
        task.cancel();
    }
}
