package unnamed;

import android.content.DialogInterface;

/**
 * Searches the current query again in the chosen order.
 */
public class SortConfirmListener implements DialogInterface.OnClickListener {
    public final SearchFragment fragment;

    public SortConfirmListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.resetAndSearch(fragment.currentQuery);
    }
}
