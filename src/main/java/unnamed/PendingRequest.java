package unnamed;

import okhttp3.Response;

/**
 * A request waiting for its answer: the handler to call and the tag it is called with.
 */
public class PendingRequest {
    public final Handler responseHandler;
    public final Object tag;

    public interface Handler {
        // response is null when the request failed
        void onResponse(Response response, Object tag);
    }

    public PendingRequest(Handler responseHandler, Object tag) {
        this.responseHandler = responseHandler;
        this.tag = tag;
    }
}
