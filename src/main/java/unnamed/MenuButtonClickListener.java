/*
 * Opens the navigation drawer through the search fragment's listener when the menu button is
 * tapped; that listener must already be set.
 */
package unnamed;

import android.view.View;

public class MenuButtonClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public MenuButtonClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.openDrawer();
    }
}
