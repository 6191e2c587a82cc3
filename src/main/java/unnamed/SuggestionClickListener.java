package unnamed;

import android.view.View;

/**
 * A tapped suggestion becomes the search text and is searched.
 */
public class SuggestionClickListener implements ItemClickHelper.OnItemClickListener {
    public final SearchFragment fragment;

    public SuggestionClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        String suggestion = fragment.suggestionAdapter.getItem(position);
        // focus goes first so the new text asks for no suggestions
        fragment.searchInput.clearFocus();
        fragment.searchInput.setText(suggestion);
        fragment.resetAndSearch(suggestion);
    }
}
