package unnamed;

import android.view.View;

/**
 * Clears the box and runs the empty search, which shows "No result".
 */
public class ClearTextClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public ClearTextClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchInput.setText("");
        fragment.loadVideoSearch("");
    }
}
