/*
 * Maps each bottom navigation item to a fixed pager index, from home at 0 to related at 4, and
 * reports whether the tap was handled.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.zenletra.playing.MainActivity;
import com.zenletra.playing.R;

/**
 * Moves the pager to the page of the tapped navigation item, in setupViewPager's order.
 */
public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // These indexes must match the order of the pager adapter's fragments.
        // MainPageChangeListener maps pages back to menu items by position, so reordering pages
        // means changing both.
        switch (item.getItemId()) {
            case R.id.nav_home:
                MainActivity.getViewPager(activity).setCurrentItem(0);
                return true;
            case R.id.nav_search:
                MainActivity.getViewPager(activity).setCurrentItem(1);
                return true;
            case R.id.nav_library:
                MainActivity.getViewPager(activity).setCurrentItem(2);
                return true;
            case R.id.nav_music:
                MainActivity.getViewPager(activity).setCurrentItem(3);
                return true;
            case R.id.nav_related:
                MainActivity.getViewPager(activity).setCurrentItem(4);
                return true;
        }
        // An unknown item returns false, so the navigation view does not mark it selected.
        return false;
    }
}
