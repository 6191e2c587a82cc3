package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Service connection that wraps the bound binder into a client for subclasses.
 */
public abstract class BinderConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName name,
            IBinder service) {
        onBinderReady(name,
                new ConnectionResult(this, CustomTabsService.Stub.asInterface(service), name));
    }

    /**
     * Called when the service has been connected.
     *
     * @param name       Component name of the service.
     * @param connection A {@link CustomTabsClient} wrapping the connected service.
     */
    public abstract void onBinderReady(ComponentName name, CustomTabsClient connection);
}
