package unnamed;

import android.app.Activity;

/**
 * First page of a search for the fragment's query, added in place of the loading row.
 */
public class SearchPageTask extends NextPageTask {

    public SearchPageTask(SearchFragment fragment, Activity activity) {
        super(fragment, activity);
    }

    @Override
    public void doInBackground() {
        page = fragment.tokenProvider.search(fragment.query, fragment.sortOrder, fragment.pageSize);
    }
}
