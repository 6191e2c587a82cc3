/*
 * Drives a Custom Tabs client against a service it can reach only through Binder transactions, so
 * each call is parcelled and unparcelled on the way. A Stub implementation records or checks what
 * arrives, and a plain Binder forwards every transaction to it. Robolectric's bind-service shadow
 * hands that Binder to the client. Once the main looper delivers the connection, the test warms
 * up, opens sessions and fires a callback from the service side, then checks that arguments and
 * results survive, including nulls and bundle lists.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsTest {
    /**
     * These are instance fields because the anonymous service and callback classes write them;
     * they show what came through the binder.
     */
    long warmedUp;
    int sessions;
    CustomTabsCallback serviceSide;
    CustomTabsClient client;
    int navigation;

    @Test
    public void bindWarmUpAndSessionGoThroughTheProxy() throws Exception {
        final CustomTabsService.Stub service = new CustomTabsService.Stub() {
            public boolean warmup(long flags) { warmedUp = flags; return true; }
            // Only the first session is accepted: sessions is 0 and then 1, so the second
            // newSession call gets false and the client returns null.
            public boolean newSession(CustomTabsCallback cb) { serviceSide = cb; return sessions++ == 0; }
            public boolean mayLaunchUrl(CustomTabsCallback cb, Uri url, Bundle extras, List<Bundle> others) {
                // This is true only if the null callback and null extras stay null and both list
                // entries arrive, so one boolean checks the whole argument set.
                return cb == null && "http://a/".equals(url.toString()) && extras == null && others.size() == 2;
            }
            public Bundle extraCommand(String name, Bundle args) {
                Bundle b = new Bundle();
                b.putString("echo", name + args.getInt("n"));
                return b;
            }
            public boolean updateVisuals(CustomTabsCallback cb, Bundle bundle) { return false; }
            public boolean requestPostMessageChannel(CustomTabsCallback cb, Uri origin) { return false; }
            public int postMessage(CustomTabsCallback cb, String message, Bundle extras) { return message.length(); }
            public boolean validateRelationship(CustomTabsCallback cb, int relation, Uri origin, Bundle extras) {
                return relation == 2 && origin != null && extras != null;
            }
        };
        // A binder of "another process": no local interface, calls only through transact.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("org.browser", "org.browser.TabsService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("org.browser"), name, remote);
        assertTrue(CustomTabsClient.bindCustomTabsService(app, "org.browser", new BinderConnection() {
            public void onBinderReady(ComponentName n, CustomTabsClient c) { client = c; }
            public void onServiceDisconnected(ComponentName n) { }
        }));
        // bindService only queues the connection; idling the main looper delivers it, and that
        // sets client.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, client.componentName);
        // A different object shows that the client built a proxy instead of using the Stub
        // directly.
        assertNotSame(service, client.service);

        assertTrue(client.warmup(42));
        assertEquals(42, warmedUp);
        TabsSession session = client.newSession(new SessionCallback() {
            public void onNavigationEvent(int event, Bundle extras) { navigation = event + extras.getInt("n"); }
        });
        assertNotNull(session);
        Bundle extras = new Bundle();
        extras.putInt("n", 10);
        // The callback the service received reaches the client's SessionCallback: 5 plus the
        // bundle's 10 gives 15.
        serviceSide.onNavigationEvent(5, extras);
        assertEquals(15, navigation);
        assertNull(client.newSession(null));

        CustomTabsService proxy = client.service;
        assertTrue(proxy.mayLaunchUrl(null, Uri.parse("http://a/"), null, Arrays.asList(new Bundle(), new Bundle())));
        // extraCommand echoes the name plus the bundle's n, so "go" with 10 gives "go10", which
        // shows the Bundle crossed both ways.
        assertEquals("go10", proxy.extraCommand("go", extras).getString("echo"));
        // postMessage returns the message length: 3 for "abc", with a null callback and null
        // extras.
        assertEquals(3, proxy.postMessage(null, "abc", null));
        assertTrue(proxy.validateRelationship(null, 2, Uri.parse("http://a/"), extras));
        // A null origin must still arrive as null, so the relationship check fails.
        assertFalse(proxy.validateRelationship(null, 2, null, extras));
    }
}
