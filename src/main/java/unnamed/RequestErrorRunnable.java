package unnamed;

import android.util.Log;

/**
 * Reports a failed request to its handler on the main thread, as a null response.
 */
public class RequestErrorRunnable implements Runnable {
    public final ResponseCallback callback;
    public final HttpTask task;
    public final Exception exception;

    public RequestErrorRunnable(ResponseCallback callback, HttpTask task, Exception exception) {
        this.callback = callback;
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        Log.e("HttpTask", "request failed: " + task.url, exception);
        callback.request.responseHandler.onResponse(null, callback.request.tag);
    }
}
