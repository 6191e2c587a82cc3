/*
 * Routes the outcome of an HTTP task for a pending request. Errors go to a runnable posted on the
 * main looper; successful responses go to the request's handler along with its tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;

public class ResponseCallback implements HttpTask.Callback<Response> {
    public final PendingRequest request;

    public ResponseCallback(PendingRequest pendingRequest) {
        this.request = pendingRequest;
    }

    @Override
    public void onCompleted(HttpTask task, Exception exception, Response response) {
        if (exception != null) {
            // failures are reported on the main thread
            new Handler(Looper.getMainLooper()).post(new RequestErrorRunnable(this, task, exception));
            return;
        }
        // The success path calls the handler directly, on whatever thread invoked onCompleted, and
        // not on the main thread.
        this.request.responseHandler.onResponse(response, this.request.tag);
    }
}
