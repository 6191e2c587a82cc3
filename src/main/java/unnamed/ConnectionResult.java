package unnamed;

import android.content.ComponentName;

/**
 * The client a BinderConnection makes for the service it was bound to.
 */
public class ConnectionResult extends CustomTabsClient {
    public final BinderConnection connection;

    public ConnectionResult(BinderConnection connection, CustomTabsService service, ComponentName componentName) {
        super(service, componentName);
        this.connection = connection;
    }
}
