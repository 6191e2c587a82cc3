/*
 * Reads the fragment's listener through listenerOf at each click, so a listener set after this
 * object is built is still the one used.
 */
package unnamed;

import android.view.View;

/**
 * The page's menu button opens the drawer.
 */
public class MenuClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MenuClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainFragment.listenerOf(fragment).openDrawer();
    }
}
