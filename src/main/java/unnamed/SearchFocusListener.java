/*
 * Acts only when the box loses focus; gaining focus does nothing here.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Leaving the search box hides the keyboard and the suggestions.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchFragment fragment;

    public SearchFocusListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            fragment.hideKeyboard();
            // An empty list is set rather than null because SuggestionAdapter.getItemCount calls
            // size() on it.
            fragment.suggestionAdapter.setItems(new ArrayList<String>());
        }
    }
}
