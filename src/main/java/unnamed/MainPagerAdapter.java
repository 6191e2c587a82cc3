/*
 * Serves a replaceable list of fragments to a ViewPager by index, in list order.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main pages, in the order they are set.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the pager shows no pages until setFragments is called.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // The list is kept without copying it, and notifyDataSetChanged tells the pager that the
        // count and pages may have changed.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
