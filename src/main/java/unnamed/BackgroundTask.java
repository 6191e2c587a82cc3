package unnamed;

import android.app.Activity;

/**
 * Runs doInBackground on a worker thread, then onPostExecute on the activity's UI thread. A task
 * cancelled before its result is posted never reaches onPostExecute.
 */
public abstract class BackgroundTask implements Runnable {
    public final Activity activity;
    public volatile boolean cancelled = false;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        new Thread(this).start();
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        doInBackground();
        if (!cancelled) {
            activity.runOnUiThread(new PostExecuteTask(this));
        }
    }

    public abstract void doInBackground();

    public void onPostExecute() {
    }

    private static class PostExecuteTask implements Runnable {
        public final BackgroundTask task;

        public PostExecuteTask(BackgroundTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (!task.cancelled) {
                task.onPostExecute();
            }
        }
    }
}
