package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One GET request run on OkHttp's own threads. The callback gets either the exception or the
 * response, on that thread.
 */
public class HttpTask implements okhttp3.Callback {
    public static OkHttpClient client = new OkHttpClient();
    public final String url;
    public final Callback<Response> callback;

    public interface Callback<T> {
        void onCompleted(HttpTask task, Exception exception, T result);
    }

    public HttpTask(String url, Callback<Response> callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        client.newCall(new Request.Builder().url(url).build()).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onCompleted(this, e, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        callback.onCompleted(this, null, response);
    }
}
