/*
 * Parses a suggestions response on the network thread into the suggestions list, then posts itself
 * to the UI thread. There it removes the loading row and shows the suggestions only if the search
 * box still has focus and the fragment's query still equals the request's tag. onResponse must run
 * before run, because run reads the query field that onResponse sets.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * Reads the suggestions answer ([query, [suggestion, ...]]) and shows it on the main thread,
 * unless the query changed meanwhile. The loading row goes either way.
 */
public class SuggestionResultCallback implements PendingRequest.Handler, Runnable {
    public final SearchFragment fragment;
    public ArrayList<String> suggestions = new ArrayList<>();
    public Object query;

    public SuggestionResultCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Response response, Object tag) {
        // The tag is the query the request was sent for; run compares it with the fragment's
        // current query to drop answers for an older query.
        query = tag;
        try {
            if (response != null) {
                // Element 1 of the top-level array holds the strings. A null response leaves the
                // list empty, and a parse failure keeps whatever was added before it; the UI step
                // runs in both cases.
                JSONArray items = new JSONArray(ApiClient.bodyOf(response)).getJSONArray(1);
                for (int i = 0; i < items.length(); i++) {
                    suggestions.add(items.getString(i));
                }
            }
        } catch (Exception e) {
            Log.e("SuggestionResult", "bad suggestions answer", e);
        }
        fragment.activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        // remove(null) drops the first null entry, which is the loading row, and changes nothing
        // if there is none.
        fragment.videoResults.remove(null);
        fragment.resultAdapter.updateVideos(fragment.videoResults);
        // An answer for an older query, or one arriving after the box lost focus, leaves the
        // suggestion list as it was.
        if (query.equals(fragment.query) && fragment.searchInput.hasFocus()) {
            fragment.suggestionAdapter.setItems(suggestions);
        }
    }
}
