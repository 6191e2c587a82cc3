package unnamed;

import android.app.Activity;

/**
 * A BackgroundTask in two steps: refreshData loads on the worker thread, then updateViews shows
 * the result on the UI thread.
 */
public abstract class ActivityTask extends BackgroundTask {

    public ActivityTask(Activity activity) {
        super(activity);
    }

    @Override
    public void doInBackground() {
        refreshData();
    }

    @Override
    public void onPostExecute() {
        updateViews();
    }

    public abstract void refreshData();

    public void updateViews() {
    }
}
