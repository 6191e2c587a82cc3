/*
 * Only afterTextChanged acts. It trims the text, so input made only of spaces counts as empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

/**
 * The clear button shows while there is text; typing in the box asks for suggestions.
 */
public class SearchTextWatcher implements TextWatcher {
    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        fragment.clearButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        // Empty text clears the suggestions whether or not the box has focus.
        if (text.isEmpty()) {
            fragment.suggestionAdapter.setItems(new ArrayList<String>());
        } else if (fragment.searchInput.hasFocus()) {
            fragment.query = text;
            fragment.fetchSuggestions();
        }
    }
}
