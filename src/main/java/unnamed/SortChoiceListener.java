package unnamed;

import android.content.DialogInterface;

/**
 * Keeps the chosen index of SearchFragment.sortOptions as the sort order.
 */
public class SortChoiceListener implements DialogInterface.OnClickListener {
    public final SearchFragment fragment;

    public SortChoiceListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sortOrder = which;
    }
}
