package unnamed;

import android.os.Bundle;

/**
 * The binder the service calls back through; hands each call on to the client's callback.
 */
public class SessionCallbackWrapper extends CustomTabsCallback.Stub {
    public final CustomTabsClient client;
    public final SessionCallback callback;

    public SessionCallbackWrapper(CustomTabsClient client, SessionCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        if (callback != null) {
            callback.onNavigationEvent(navigationEvent, extras);
        }
    }
}
