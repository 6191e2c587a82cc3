/*
 * Loads the fragment's channel list from its channel source in the background, then updates the UI
 * afterward. It hides the progress bar, hands the list to the adapter and shows either the list or
 * the empty view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class LoadingStateTask extends BackgroundTask {
	public final ChannelSearchFragment fragment;

	public LoadingStateTask(ChannelSearchFragment fragment, Activity activity){
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void doInBackground() {
		ChannelSearchFragment.setChannels(fragment, ChannelSearchFragment.getChannelSource(fragment).loadChannels());
	}

	@Override
	public void onPostExecute() {
		// The base class's completion work runs before the fragment's views are touched.
		super.onPostExecute();
		ChannelSearchFragment.getProgressBar(fragment).setVisibility(View.GONE);
		ChannelSearchFragment.getAdapter(fragment).setItems(ChannelSearchFragment.getChannels(fragment));
		// Only an empty list shows the empty view; any channel at all shows the list.
		if (ChannelSearchFragment.getChannels(fragment).size() > 0){
			ChannelSearchFragment.getEmptyView(fragment).setVisibility(View.GONE);
			ChannelSearchFragment.getListView(fragment).setVisibility(View.VISIBLE);
		}else {
			ChannelSearchFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
			ChannelSearchFragment.getListView(fragment).setVisibility(View.GONE);
		}
	}
}
