package unnamed;

import android.app.Activity;

/**
 * A keyword search run through SearchFragment.startSearchTask; its results replace the list.
 */
public class KeywordSearchTask extends VideoSearchTask {

    public KeywordSearchTask(SearchFragment fragment, Activity activity, String keyword) {
        super(fragment, activity, keyword);
    }
}
