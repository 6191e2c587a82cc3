/*
 * Task that reloads the list items for the host's current group, then refreshes the host's views
 * by hiding the progress view, handing the items to the adapter and switching between the list and
 * its empty view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class ListEmptyStateTask extends ActivityTask {
    public final ListHost host;

    public ListEmptyStateTask(ListHost host, Activity activity) {
        super(activity);
        this.host = host;
    }

    @Override
    public void refreshData() {
        ListHost.setItemList(host, ListHost.getItemStore(host).load(ListHost.getGroup(host).getId()));
    }

    @Override
    public void updateViews() {
        super.updateViews();
        ListHost.getProgressView(host).setVisibility(View.GONE);

        ListHost.getAdapter(host).setItems(ListHost.getItems(host));
        // An empty result shows the empty view and hides the list; one or more items reverse that.
        if (ListHost.getItems(host).size() > 0) {
            ListHost.getEmptyView(host).setVisibility(View.GONE);
            ListHost.getListView(host).setVisibility(View.VISIBLE);
        } else {
            ListHost.getEmptyView(host).setVisibility(View.VISIBLE);
            ListHost.getListView(host).setVisibility(View.GONE);
        }

    }
}
