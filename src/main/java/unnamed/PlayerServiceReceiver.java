/*
 * Turns each broadcast action into state changes and calls on one PlayerService, mostly through
 * static helpers on that class. The action string is compared against a chain of constants, so at
 * most one branch runs per intent, and an unmatched action does nothing. Several branches read
 * extras by key with defaults, so the keys must match what the senders put.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.zenletra.playing.helper.PlayerService;

public class PlayerServiceReceiver extends BroadcastReceiver {

    public final PlayerService service;

    public PlayerServiceReceiver(PlayerService playerService) {
        service = playerService;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // For a list item tap, it marks services when the activity is running, and loads the page
        // if the video is not ready. Then, only when the service has a context, it shows the
        // floating view, installs the playlist from videoLists, plays the chosen position and
        // refreshes the layout.
        if ("action.mplaying.ACTION_ITEM_LISTVIEW_CLICKED".equals(action)) {
            // Item from listview is clicked
            if (PlayerService.getPreferences(service).isActivityRunning())
                PlayerService.getPreferences(service).setServices(true);

            if (!PlayerService.isVideoReady(service))
                PlayerService.loadPageOf(service);

            if (service.getContext() != null) {
                PlayerService.getFloatingRoot(service).setVisibility(View.VISIBLE);
                PlayerService.setPlaylistOf(service, intent.getParcelableArrayListExtra("videoLists"));

                // A missing videoPosition plays index 0.
                int position = intent.getIntExtra("videoPosition", 0);
                service.playTrack(position);
                PlayerService.refreshLayoutOf(service);
            }
        } else if ("action.mplaying.ACTION_MEDIA_BUFFERING_UPDATED".equals(action)) {
            // Video buffering progress in percent
            int percent = intent.getIntExtra("percen", 0);
            // The percent arrives under the key percen and defaults to 0 when absent.
            PlayerService.setBufferProgressOf(service, percent);
        } else if ("action.mplaying.INTENT_FLOAT_SHOW".equals(action)) {
            // Acts only when the stored float status is greater than the service's current
            // floating state.
            if (PlayerService.getPreferences(service).getFloatStatus() > PlayerService.getFloatingState(service)) {
                // In landscape, it leaves full screen, stores the current floating state as the
                // float status, broadcasts a status bar colour change, and posts
                // StatusBarColorTask 100 ms later on this thread's Handler. The ads broadcast
                // below is sent in either orientation.
                if (service.getContext() != null && service.getContext().getResources().getConfiguration()
                        .orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    PlayerService.sendFullScreenIntentOf(service, false);
                    PlayerService.getPreferences(service).setFloatStatus(PlayerService.getFloatingState(service));
                    PlayerService.setFullScreenFlag(service, false);
                    PlayerService.getPreferences(service).setReserved(false);

                    service.sendBroadcast(new Intent("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR"));
                    new Handler().postDelayed(new StatusBarColorTask(this), 100L);
                }

                // Show Ads
                service.sendBroadcast(new Intent("action.mplaying.INTENT_SHOW_ADS_BACK_PLAYER"));
            }
        } else if ("action.mplaying.ACTION_PLAY_NEXT_VIDEO".equals(action)) {
            // Play next video
            PlayerService.playNextTrackOf(service);
        } else if ("action.mplaying.ACTION_PLAY_BACK_VIDEO".equals(action)) {
            // play back to previous video
            PlayerService.playPreviousTrackOf(service);
        } else if ("action.mplaying.notification.play.pause".equals(action)) {
            // Play or pause from notification
            service.togglePlayPause();
        } else if ("action.mplaying.ACTION_NOTIFICATION_CLOSE".equals(action)) {
            // User hide notification
            PlayerService.resetPlayerOf(service, PlayerService.getPreferences(service).isActivityRunning());
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            PlayerService.pauseForScreenOffOf(service);
        } else if ("action.mplaying.ACTION_SHOW_MESSAGE".equals(action)) {
            String wasWhat = intent.getStringExtra("show");
            String willBe = intent.getStringExtra("name");
            // A missing extra shows as the text null, since Java concatenation renders a null
            // reference that way; for example, show=Added with no name gives Added null.
            service.showToast(wasWhat + " " + willBe);
        } else if ("action.mplaying.ACTION_MEDIA_WAITING_FOR_LOADING".equals(action)) {
            // Show waiting icon if buffering
            PlayerService.getProgressBar(service).setVisibility(View.VISIBLE);
        } else if ("action.mplaying.ACTION_PLAY_THIS_POSITION".equals(action)) {
            // Play this position
            PlayerService.setIndexOf(service, intent.getIntExtra("videoPosition", 0));
            // The index is stored first and read back, so playTrack receives the position just
            // set.
            service.playTrack(PlayerService.getCurrentIndex(service));
        } else if (action.equals("action.mplaying.INTENT_SLEEP_TIMER_END")) {
            service.cancelSleepTimer();
        } else if (action.equals("action.mplaying.INTENT_SLEEP_TIMER_CLOSE_APP")) {
            // Passes false here, whereas the notification-close branch passes whether the activity
            // is running.
            PlayerService.resetPlayerOf(service,false);

            // User start sleep timer
        } else if (action.equals("action.mplaying.INTENT_SLEEP_TIMER_START")) {
            PlayerService.startSleepTimerOf(service);

            // Called when user click close button of ads
        } else if ("action.mplaying.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE".equals(action)) {
            // Resumes only if the player was hidden for ads and has a current video; the hidden
            // flag is cleared either way.
            if (PlayerService.isHiddenForAdsOf(service) && PlayerService.getCurrentVideoOf(service) != null) {
                service.playWebVideo();
                PlayerService.getFloatingRoot(service).setVisibility(View.VISIBLE);
            }
            PlayerService.setHiddenForAds(service, false);
        } else if ("action.mplaying.INTENT_HIDE_FLOATING_FOR_SHOW_ADS".equals(action)) {
            if (PlayerService.getCurrentVideoOf(service) != null) {
                // Pause player
                service.pauseWebVideo();
            }
            // The flag is set and the view hidden even with no current video, so a later close-ads
            // broadcast clears the flag without resuming.
            PlayerService.setHiddenForAds(service, true);
            // Hide floating
            PlayerService.getFloatingRoot(service).setVisibility(View.GONE);
        } else if ("action.mplaying.INTENT_PLAYER_SIZE_CHANGED".equals(action)) {
            PlayerService.refreshLayoutOf(service);
        }
    }
}
