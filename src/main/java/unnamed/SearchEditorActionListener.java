/*
 * Treats any editor action from the search box as a request for a fresh search, whatever its
 * actionId.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key searches the typed text.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchFragment fragment;

    public SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        fragment.searchInput.clearFocus();
        // The text is trimmed, so leading and trailing spaces never reach the search.
        fragment.resetAndSearch(view.getText().toString().trim());
        // Returning true consumes the action, so the default handling does not run.
        return true;
    }
}
