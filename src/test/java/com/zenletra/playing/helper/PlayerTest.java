/*
 * Drives PlayerService end to end through PlayerTestBase. play broadcasts a tapped list, page
 * calls the WebView's script interface as the page would, touch sends events to the floating touch
 * view, and lastUrl reads the script URL the service last loaded. The tests cover the floating
 * window and its controls, the full-screen round trips, dragging into ServiceFloating's delete
 * zone, notification actions, the sleep timer, the screen-off dialog and the home key. A new
 * service is set up before each test, but preferences and Robolectric state follow the runner's
 * own resets.
 */
package com.zenletra.playing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.zenletra.playing.R;
import com.zenletra.playing.model.VideoObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.PlaylistHistory;
import unnamed.VideoListCallback;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends PlayerTestBase {

    @Test
    public void tapPlaysListInFloatingWindow() throws Exception {
        // a bind adds no second window
        View root = s.floatingRoot;
        // Binding must keep the same floating root, which shows that no second window is added.
        s.onBind(new Intent(app, PlayerService.class));
        assertTrue(root == s.floatingRoot);
        // Tapping position 1 plays "b". It is stored in history and as the playing id,
        // ACTION_REFRESH_HISTORY is broadcast once and INTENT_CURRENT_TRACK_PLAYING twice.
        play(1, "a", "b", "c");
        assertEquals(View.VISIBLE, s.floatingRoot.getVisibility());
        assertTrue(new PlaylistHistory(app).contains("b"));
        assertEquals(1, sent("action.mplaying.ACTION_REFRESH_HISTORY").size());
        assertEquals("b", prefs.getPlayingId());
        assertEquals(2, sent("action.mplaying.INTENT_CURRENT_TRACK_PLAYING").size());
        // The page HTML, which defines loadVideo, is loaded with loadDataWithBaseURL. No script
        // URL is loaded until the page reports it is ready.
        assertTrue(shadowOf(s.webView).getLastLoadDataWithBaseURL().data.contains("function loadVideo"));
        assertNull(lastUrl());

        // onPlayerReady loads the pending id and hides blackView.
        page("onPlayerReady");
        assertEquals("javascript:loadVideo(\"b\");", lastUrl());
        assertEquals(View.GONE, s.blackView.getVisibility());
    }

    // Play/pause, progress, buffer, seek, next and previous
    @Test
    public void controlsFollowAndDriveThePage() throws Exception {
        play(0, "a", "b", "c");
        page("onPlayerReady");
        // The icon follows the reported state: 1 shows pause and 2 shows play. A click sends
        // pauseVideo or playVideo depending on the last reported state.
        page("onPlayerStateChanged", 1);
        assertEquals(R.drawable.ic_pause_circle_outline_68dp, shadowOf(s.playPauseButton.getDrawable()).getCreatedFromResId());
        s.playPauseButton.performClick();
        assertEquals("javascript:pauseVideo();", lastUrl());
        page("onPlayerStateChanged", 2);
        assertEquals(R.drawable.ic_play_circle_outline_68dp, shadowOf(s.playPauseButton.getDrawable()).getCreatedFromResId());
        s.playPauseButton.performClick();
        assertEquals("javascript:playVideo();", lastUrl());

        // State 3 shows the progress bar until the next time report hides it.
        page("onPlayerStateChanged", 3);
        assertEquals(View.VISIBLE, s.progressBar.getVisibility());
        // Times arrive in seconds and the seek bar works in milliseconds. 3725 s gives a max of
        // 3,725,000 and is shown as 1:02:05 (1 h, 2 min, 5 s); 30 s is shown as 00:30.
        page("onCurrentTimeChanged", 30L, 3725L);
        assertEquals(View.GONE, s.progressBar.getVisibility());
        assertEquals(3725000, s.seekBar.getMax());
        assertEquals(30000, s.seekBar.getProgress());
        assertEquals("00:30", s.currentTimeText.getText().toString());
        assertEquals("1:02:05", s.totalTimeText.getText().toString());
        // The extra is named "percen". 50 percent of 3,725,000 gives a secondary progress of
        // 1,862,500.
        app.sendBroadcast(new Intent("action.mplaying.ACTION_MEDIA_BUFFERING_UPDATED").putExtra("percen", 50));
        idle();
        assertEquals(1862500, s.seekBar.getSecondaryProgress());

        // Seeking sends whole seconds, so 90,500 ms becomes seekTo(90).
        s.seekBar.setProgress(90500);
        s.onStopTrackingTouch(s.seekBar);
        assertEquals("javascript:seekTo(90)", lastUrl());

        // From "a", next loads "b" and previous loads "a" again.
        s.nextButton.performClick();
        assertEquals("javascript:loadVideo(\"b\");", lastUrl());
        s.prevButton.performClick();
        assertEquals("javascript:loadVideo(\"a\");", lastUrl());
    }

    // Tap to full screen, controls auto-hide, back to floating, back, close
    @Test
    public void fullScreenAndBackToFloating() throws Exception {
        prefs.setActivityRunning(true);
        // a play from the feed: the list as the feed's answer is read
        ArrayList<VideoObject> feed = new ArrayList<>();
        // The list is built by VideoListCallback from a one-result JSON answer, with null passed
        // for the first two arguments.
        new VideoListCallback((videos, next) -> feed.addAll(videos)).onResponse(null, null, "{\"results\":[{\"id\":\"a\","
                + "\"title\":\"Rock Anthems Live 1985\",\"user\":\"Stage Hall\",\"image\":\"\",\"duration\":60,"
                + "\"date\":\"\",\"description\":\"\",\"view\":1}]}");
        AppUtils.broadcastVideoList(Robolectric.setupActivity(Activity.class), feed, 0);
        idle();
        // A down and an up at the same spot form a tap, which switches to full screen. The
        // landscape title then shows the item's user field, "Stage Hall".
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_UP, 10);
        assertTrue(s.isFullScreen);
        assertEquals("Stage Hall", s.titleLandscapeText.getText().toString());
        assertTrue(sent("action.mplaying.INTENT_CHANGE_FULL_SCREEN").get(0).getBooleanExtra("full", false));

        // The activity turns to landscape
        RuntimeEnvironment.setQualifiers("+land");
        // In landscape the configuration change stores float status 1 and shows the bottom
        // controls. After 5 seconds of idling they are hidden, and another tap brings the top
        // controls back.
        s.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(1, prefs.getFloatStatus());
        assertEquals(View.VISIBLE, s.bottomLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, s.bottomLayout.getVisibility());
        touch(MotionEvent.ACTION_UP, 10);
        assertEquals(View.VISIBLE, s.topLayout.getVisibility());

        // The full button returns to floating within 100 ms: float status goes back to 0 and the
        // width goes back to widthPopup.
        s.fullButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(s.isFullScreen);
        assertEquals(0, prefs.getFloatStatus());
        assertEquals(s.widthPopup, s.playerRoot.getLayoutParams().width);

        // MainActivity's back press while full screen
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_UP, 10);
        s.onConfigurationChanged(app.getResources().getConfiguration());
        app.sendBroadcast(new Intent("action.mplaying.INTENT_FLOAT_SHOW"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, prefs.getFloatStatus());
        assertEquals(s.widthPopup, s.playerRoot.getLayoutParams().width);
        assertEquals(1, sent("action.mplaying.INTENT_SHOW_ADS_BACK_PLAYER").size());

        // The back button sends INTENT_SHOW_ADS_BACK_PLAYER a second time.
        s.backButton.performClick();
        assertEquals(2, sent("action.mplaying.INTENT_SHOW_ADS_BACK_PLAYER").size());

        // Close hides the window, clears the playing id to "" and removes every notification.
        s.floatingRoot.findViewById(R.id.btn_close_player).performClick();
        assertEquals(View.GONE, s.floatingRoot.getVisibility());
        assertEquals("", prefs.getPlayingId());
        assertTrue(notifications().isEmpty());
    }

    // Drag with the snap rule: the window snaps only from 80 dp above the bottom edge
    @Test
    public void dragToDeleteZoneClosesPlayer() {
        // ServiceFloating owns the delete zone that appears while the window is dragged.
        ServiceFloating zone = Robolectric.setupService(ServiceFloating.class);
        play(0, "a");
        touch(MotionEvent.ACTION_DOWN, 0);
        // Backdates the last touch by one second, so the moves that follow are not within a second
        // of the press.
        s.lastTouchTime -= 1000;
        assertEquals(View.VISIBLE, zone.floatingView.getVisibility());

        // bottom is half the screen height minus half the touch view height; for example, a height
        // of 800 px and a view of 100 px give 350. One pixel short of the 80 dp threshold the
        // window follows the finger and the zone keeps floating_bg. At the threshold it snaps to
        // bottom and the zone shows floating_bg_focus.
        int bottom = s.displayMetrics.heightPixels / 2 - s.touchView.getHeight() / 2;
        touch(MotionEvent.ACTION_MOVE, bottom - s.dpToPx(80) - 1);
        assertEquals(bottom - s.dpToPx(80) - 1, s.windowParams.y);
        assertEquals(app.getResources().getColor(R.color.floating_bg), ((ColorDrawable) zone.bottomView.getBackground()).getColor());
        touch(MotionEvent.ACTION_MOVE, bottom - s.dpToPx(80));
        assertEquals(bottom, s.windowParams.y);
        assertEquals(app.getResources().getColor(R.color.floating_bg_focus), ((ColorDrawable) zone.bottomView.getBackground()).getColor());

        // Releasing in the zone hides the zone and stops the player service.
        touch(MotionEvent.ACTION_UP, bottom);
        assertEquals(View.GONE, zone.floatingView.getVisibility());
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void notificationActionsControlThePlayer() throws Exception {
        // The notification title is the video's title, "Title a". Its Pause, Next, Previous and
        // Close actions act like the matching buttons, and Close also removes the notification and
        // stops the service.
        play(0, "a", "b");
        page("onPlayerReady");
        page("onPlayerStateChanged", 1);
        assertEquals("Title a", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        action("Pause").send();
        idle();
        assertEquals("javascript:pauseVideo();", lastUrl());
        action("Next").send();
        idle();
        assertEquals("javascript:loadVideo(\"b\");", lastUrl());
        action("Previous").send();
        idle();
        assertEquals("javascript:loadVideo(\"a\");", lastUrl());
        action("Close").send();
        idle();
        assertTrue(notifications().isEmpty());
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    /**
     * Looks only at the first notification and matches the action title exactly. It throws an
     * AssertionError naming the title when no action matches.
     */
    android.app.PendingIntent action(String title) {
        for (Notification.Action a : notifications().get(0).actions) {
            if (title.contentEquals(a.title)) return a.actionIntent;
        }
        throw new AssertionError(title);
    }

    @Test
    public void sleepTimerClosesAppUnlessCancelled() throws Exception {
        // A stored length of 1100 is followed at once by an END broadcast. After the timer thread
        // is joined, no CLOSE_APP broadcast has been sent.
        play(0, "a");
        prefs.setSleepEnabled(true);
        prefs.setTimeSleep(1100);
        send("action.mplaying.INTENT_SLEEP_TIMER_START");
        send("action.mplaying.INTENT_SLEEP_TIMER_END");
        s.sleepThread.join(3000);
        idle();
        assertTrue(sent("action.mplaying.INTENT_SLEEP_TIMER_CLOSE_APP").isEmpty());

        // the stored length outlasts a full run: a second start closes the app again
        for (int run = 1; run <= 2; run++) {
            // The enabled flag is set again before each start. Each run toasts "auto close", idles
            // the looper for 2 seconds and joins the timer thread, and by then the CLOSE_APP count
            // equals the run number.
            prefs.setSleepEnabled(true);
            send("action.mplaying.INTENT_SLEEP_TIMER_START");
            assertTrue(ShadowToast.getTextOfLatestToast().contains("auto close"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            s.sleepThread.join(3000);
            idle();
            assertEquals(run, sent("action.mplaying.INTENT_SLEEP_TIMER_CLOSE_APP").size());
        }
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    // The lock-screen dialog while playing
    @Test
    public void screenOffShowsLockDialogUntilDontShowAgain() throws Exception {
        play(0, "a");
        page("onPlayerReady");
        page("onPlayerStateChanged", 1);
        // Screen off while playing pauses the video and shows a dialog. The positive button stores
        // nothing, so the next screen off shows a new dialog. The negative button stores
        // isScreenOff, after which no new dialog appears.
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals("javascript:pauseVideo();", lastUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        page("onPlayerStateChanged", 1);
        send(Intent.ACTION_SCREEN_OFF);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs.isScreenOff());

        page("onPlayerStateChanged", 1);
        send(Intent.ACTION_SCREEN_OFF);
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    // The home key sends full screen to floating, or hides the player when floating is off
    @Test
    public void homeKeyFloatsOrHidesPlayer() {
        // The home key is a close-system-dialogs broadcast with reason "homekey". From full screen
        // it returns to a visible floating window and clears the activity-running flag. With
        // floating disabled it hides the window but keeps the service running.
        prefs.setActivityRunning(true);
        play(0, "a");
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_UP, 10);
        assertTrue(s.isFullScreen);
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(home);
        idle();
        assertFalse(s.isFullScreen);
        assertEquals(View.VISIBLE, s.floatingRoot.getVisibility());
        assertFalse(prefs.isActivityRunning());

        prefs.setFloatEnabled(0);
        app.sendBroadcast(home);
        idle();
        assertEquals(View.GONE, s.floatingRoot.getVisibility());
        assertFalse(shadowOf(s).isStoppedBySelf());
    }
}
