/*
 * Bridges HttpTask's worker-thread callback to the main thread. onCompleted reads the body and
 * stores the result and the error on this object, then posts itself, so run hands both to the
 * Callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Response;

/**
 * Loads a URL's body as a string and hands it to the callback on the main thread.
 */
public class AsyncRequest implements HttpTask.Callback<Response>, Runnable {
    public final String url;
    public final Callback callback;
    public Exception exception;
    public String data;

    public interface Callback {
        void onResponse(AsyncRequest request, Exception e, Object data);
    }

    public AsyncRequest(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        new HttpTask(url, this).start();
    }

    @Override
    public void onCompleted(HttpTask task, Exception e, Response response) {
        // The body read comes after this, so a failed read replaces any earlier exception; with no
        // response, data stays null.
        exception = e;
        if (response != null) {
            try {
                data = ApiClient.bodyOf(response);
            } catch (IOException ex) {
                exception = ex;
            }
        }
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        // The callback gets the request itself, so one handler can tell several requests apart.
        callback.onResponse(this, exception, data);
    }
}
