/*
 * Wraps a connection to a custom tabs service. The static helper binds to the service, and an
 * instance built from the connected service forwards warmup and session creation, turning remote
 * failures into false or null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

public class CustomTabsClient {
    public final ComponentName componentName;
    public final CustomTabsService service;

    public static boolean bindCustomTabsService(Context context, String packageName, BinderConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // An empty or null package name leaves the intent implicit, so the system resolves
        // whichever service handles the action.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    public CustomTabsClient(CustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    public boolean warmup(long flags) {
        try {
            return this.service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }

    public TabsSession newSession(SessionCallback callback) {
        SessionCallbackWrapper serviceCallback = new SessionCallbackWrapper(this, callback);
        try {
            // The wrapper passed to the service is the same one kept in the returned session; a
            // refusal or a RemoteException yields null.
            if (!this.service.newSession(serviceCallback)) {
                return null;
            }
            return new TabsSession(this.service, serviceCallback, this.componentName);
        } catch (RemoteException e) {
            return null;
        }
    }
}
