package unnamed;

import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.zenletra.playing.MainActivity;

/**
 * Checks the navigation item of the page swiped to. The search page also passes the search tab ad's
 * one-time gate.
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Before the first swipe no item is stored, and the first page's item is the checked one.
        MenuItem previous = MainActivity.getNavMenuItem(activity);
        if (previous == null) {
            previous = MainActivity.getBottomNavigation(activity).getMenu().getItem(0);
        }
        previous.setChecked(false);
        MenuItem current = MainActivity.getBottomNavigation(activity).getMenu().getItem(position);
        current.setChecked(true);
        MainActivity.setNavMenuItem(activity, current);

        if (position == 1) {
            MainActivity.callShowSearchTabAd(activity);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
