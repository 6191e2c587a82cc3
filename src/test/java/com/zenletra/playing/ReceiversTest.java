/*
 * Sends the app's "action.mplaying." broadcasts and checks that MainActivity and
 * BaseAppCompatActivity react: status bar colour, the fullScreen flag, the requested orientation,
 * and finishing on sleep-timer close or force. It also checks MainActivity's volume-up key. The
 * send helper idles the main looper after each broadcast, so the registered receivers have run
 * before the asserts.
 */
package com.zenletra.playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.KeyEvent;

import com.zenletra.playing.ui.BaseAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The base activities' receivers and the volume keys. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends MainActivityTestBase {

    /**
     * Prefixes the action and adds one boolean extra. Callers whose receiver reads no extra pass
     * an empty extra name.
     */
    private void send(String action, String extra, boolean value) {
        app.sendBroadcast(new Intent("action.mplaying." + action).putExtra(extra, value));
        idle();
    }

    @Test
    public void mainActivityFollowsThePlayer() {
        MainActivity a = launch();
        // The reserved flag chooses black for the status bar, and clearing it restores
        // colorPrimaryDark.
        prefs.setReserved(true);
        send("INTENT_CHANGE_STATUSBAR_COLOR", "", false);
        assertEquals(Color.BLACK, a.getWindow().getStatusBarColor());
        prefs.setReserved(false);
        send("INTENT_CHANGE_STATUSBAR_COLOR", "", false);
        assertEquals(a.getResources().getColor(R.color.colorPrimaryDark), a.getWindow().getStatusBarColor());

        send("INTENT_IS_SCREEN", "isScreen", true);
        assertTrue(a.fullScreen);
        // full=true requests landscape and full=false requests portrait.
        send("INTENT_CHANGE_FULL_SCREEN", "full", true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        send("INTENT_CHANGE_FULL_SCREEN", "full", false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        // onKeyDown consumes volume up by returning true, and broadcasts a volume change that
        // carries a "volume" extra.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(lastSent("action.mplaying.INTENT_VOLUME_CHANGE").hasExtra("volume"));

        assertFalse(a.isFinishing());
        send("INTENT_SLEEP_TIMER_CLOSE_APP", "", false);
        assertTrue(a.isFinishing());
    }

    @Test
    public void baseAppCompatActivityFollowsThePlayer() {
        ActivityController<BaseAppCompatActivity> controller = Robolectric.buildActivity(BaseAppCompatActivity.class).setup();
        BaseAppCompatActivity b = controller.get();
        // registered once for the activity's life, however often it resumes
        controller.pause().resume();
        // After a pause and resume the receiver is still registered for ACTION_FORCE exactly once.
        assertEquals(1, Collections.frequency(shadowOf(app).getReceiversForIntent(new Intent("action.mplaying.ACTION_FORCE")), b.receiver));
        send("INTENT_IS_SCREEN", "isScreen", true);
        assertTrue(b.fullScreen);
        send("INTENT_CHANGE_FULL_SCREEN", "full", true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, b.getRequestedOrientation());
        // back to floating from landscape asks for portrait
        RuntimeEnvironment.setQualifiers("+land");
        send("INTENT_CHANGE_FULL_SCREEN", "full", false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, b.getRequestedOrientation());
        // ACTION_FORCE finishes the activity.
        send("ACTION_FORCE", "", false);
        assertTrue(b.isFinishing());
    }
}
