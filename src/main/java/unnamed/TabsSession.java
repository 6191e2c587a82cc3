package unnamed;

import android.content.ComponentName;

/**
 * A session the service accepted: the service, the callback it knows the session by, and the
 * service's component.
 */
public final class TabsSession {
    public final CustomTabsService service;
    public final SessionCallbackWrapper callback;
    public final ComponentName componentName;

    public TabsSession(CustomTabsService service, SessionCallbackWrapper callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
