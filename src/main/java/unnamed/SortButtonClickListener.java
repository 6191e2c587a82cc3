/*
 * Forwards taps on the sort button to SearchFragment.showSortMenu, passing the tapped view along.
 */
package unnamed;

import android.view.View;

public class SortButtonClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public SortButtonClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSortMenu(view);
    }
}
