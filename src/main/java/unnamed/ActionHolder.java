/*
 * Runs the library tab on two levels: a root list of the stored playlist groups plus a final
 * Channels row, and one child page shown in its place. A tapped root row builds a ListHost or
 * ChannelSearchFragment and swaps it in through showPage; showRoot removes it again. The page
 * field alone tells which level is showing, and isAtRoot reads it. onCreateView must run before
 * any of this, since it sets the views, the history and the receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenletra.playing.R;

import java.util.ArrayList;

/**
 * The library page. Its root lists the history store's groups, then Channels; a tapped row opens
 * its page under a back bar. The bar's button sends the holder's intent, which brings the root
 * back (MainActivity's back does nothing while a page is open).
 */
public class ActionHolder extends Fragment implements AdapterView.OnItemClickListener {
    public Activity activity;
    public PlaybackListener listener;
    public PlaylistHistory history;
    public ListView rootList;
    public View pageBar;
    public TextView pageTitle;
    public View pageContainer;
    public Fragment page;
    /**
     * Its action is registered with libraryReceiver below, so broadcasting this intent reaches
     * this fragment; other classes get it through getIntent.
     */
    public Intent intent = new Intent("action.mplaying.ACTION_LIBRARY_BACK");
    /**
     * Created with the fragment but registered only in onCreateView and unregistered in onDestroy.
     */
    public BroadcastReceiver libraryReceiver = new LibraryReceiver(this);

    /**
     * These static accessors let other classes in the package reach the fragment's state and root
     * switch.
     */
    public static Intent getIntent(ActionHolder holder) {
        return holder.intent;
    }

    public static Fragment getPage(ActionHolder holder) {
        return holder.page;
    }

    public static void showRoot(ActionHolder holder) {
        holder.showRoot();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.library_root_fragment, container, false);
        activity = getActivity();
        // IntentLauncher gets the application context, not the activity, in a static field shared
        // by the whole process.
        IntentLauncher.context = activity.getApplicationContext();
        // Groups are read here for the titles, while onItemClick calls getGroups again, so both
        // calls must give the same groups in the same order for a row to open its own group.
        history = new PlaylistHistory(activity);

        ArrayList<String> titles = new ArrayList<>();
        for (PlaylistGroup group : history.getGroups())
            titles.add(group.title);
        // Channels always sits last, at index groups.size(); with three groups it is row 3.
        titles.add("Channels");
        rootList = view.findViewById(R.id.library_groups);
        rootList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        rootList.setOnItemClickListener(this);

        pageBar = view.findViewById(R.id.library_page_bar);
        pageTitle = view.findViewById(R.id.txt_library_title);
        pageContainer = view.findViewById(R.id.library_page);
        view.findViewById(R.id.btn_library_back).setOnClickListener(new ActionClickListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(intent.getAction());
        filter.addAction("action.mplaying.ACTION_REFRESH_HISTORY");
        // Listens for the back action and for history refreshes; it stays registered until
        // onDestroy, past onDestroyView.
        activity.registerReceiver(libraryReceiver, filter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The catch also covers a receiver that was never registered and a null activity when
        // onCreateView never ran.
        try {
            activity.unregisterReceiver(libraryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows follow the store's groups; the row after them is Channels.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With two groups, positions 0 and 1 open a ListHost for that group and position 2 opens
        // the Channels page.
        if (position < history.getGroups().size()) {
            ListHost host = new ListHost();
            host.group = history.getGroups().get(position);
            showPage(host, host.group.title);
        } else {
            showPage(new ChannelSearchFragment(), "Channels");
        }
    }

    public void showPage(Fragment fragment, String title) {
        // Set before the transaction, so isAtRoot is false from here on.
        page = fragment;
        // commitNow runs the replace synchronously, so the new page is in place before the bar and
        // container appear; any earlier page is replaced.
        getChildFragmentManager().beginTransaction().replace(R.id.library_page, fragment).commitNow();
        pageTitle.setText(title);
        rootList.setVisibility(View.GONE);
        pageBar.setVisibility(View.VISIBLE);
        pageContainer.setVisibility(View.VISIBLE);
    }

    public void showRoot() {
        // A null page means the root is already showing; only the visibility is reset.
        if (page != null) {
            // Removing the child fragment destroys the page, so a ChannelSearchFragment's
            // onDestroy cancels its load.
            getChildFragmentManager().beginTransaction().remove(page).commitNow();
            page = null;
        }
        rootList.setVisibility(View.VISIBLE);
        pageBar.setVisibility(View.GONE);
        pageContainer.setVisibility(View.GONE);
    }

    public boolean isAtRoot() {
        return page == null;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }
}
