/*
 * Sets up a new PlayerService with Robolectric before each test and stands in for what the app and
 * the player page do to it. The acting helpers (play, page, touch, send) idle the main looper
 * afterwards, so work posted to the main thread is done before asserts. Work that is posted with a
 * delay still needs idleFor. The reading helpers (lastUrl, sent, notifications) only inspect
 * Robolectric's shadows of the WebView, the application and NotificationManager.
 */
package com.zenletra.playing.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zenletra.playing.model.VideoObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.PreferenceStore;

/** Starts PlayerService as the app does and acts as its player page. */
public abstract class PlayerTestBase {
    Application app;
    PlayerService s;
    PreferenceStore prefs;

    @Before
    public void startPlayer() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PreferenceStore(app);
        // setupService creates the service before each test, so each test starts from a new player
        // instance.
        s = Robolectric.setupService(PlayerService.class);
    }

    /** A tap on item position of a list of these ids, as the lists send it. */
    void play(int position, String... ids) {
        // Each item gets its id and the title "Title " plus the id; the notification test relies
        // on that title.
        ArrayList<VideoObject> list = new ArrayList<>();
        for (String id : ids) {
            VideoObject v = new VideoObject();
            v.setId(id);
            v.setTitle("Title " + id);
            list.add(v);
        }
        // A new blank Activity serves as the sender's context each time.
        AppUtils.broadcastVideoList(Robolectric.setupActivity(Activity.class), list, position);
        idle();
    }

    /** Calls PlayerJavaInterface as the page's script does. */
    void page(String method, Object... args) throws Exception {
        // Calls every public method with this name on the object registered as
        // "PlayerJavaInterface". The arguments must match the parameter types: a Long unboxes to a
        // long parameter, while an Integer passed for a long makes invoke throw. A name that
        // matches nothing does nothing.
        Object js = shadowOf(s.webView).getJavascriptInterface("PlayerJavaInterface");
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(js, args);
            }
        }
        idle();
    }

    void touch(int action, float y) {
        // The event uses downTime 0, the current uptime, x 10 and the given y, with no meta state.
        s.touchView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
        idle();
    }

    void send(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    /**
     * Returns null until the service has called loadUrl.
     */
    String lastUrl() {
        return shadowOf(s.webView).getLastLoadedUrl();
    }

    /**
     * Returns the matching broadcasts in the order they were sent.
     */
    List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) found.add(i);
        }
        return found;
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * idle runs only tasks that are already due; delayed work needs idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
