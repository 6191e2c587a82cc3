/*
 * Builds and posts the player's single notification under a fixed id, so each show call replaces
 * the previous one and close removes it. The constructor gets the system NotificationManager. On
 * Android O and later it also creates the low-importance channel the builder names, which must
 * exist before show posts there. Each action button carries a broadcast PendingIntent made by
 * action and limited to this app's package.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenletra.playing.R;
import com.zenletra.playing.helper.PlayerService;
import com.zenletra.playing.model.VideoObject;

/**
 * The player's notification. Its actions send the broadcasts PlayerServiceReceiver handles:
 * previous, play/pause, next and close.
 */
public class FloatingVideoManager {

    /**
     * show and close both use this id, and close only removes what show posted because the ids
     * match.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "player";

    public final PlayerService service;
    public final NotificationManager manager;

    public FloatingVideoManager(PlayerService playerService) {
        service = playerService;
        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * The play/pause action follows playing. A dismissable notification (playback stopped by the
     * screen lock) may be swiped away; otherwise it stays while the player shows.
     */
    public void show(VideoObject video, boolean playing, boolean dismissable) {
        // setOnlyAlertOnce keeps repeated updates, such as a play/pause toggle, from alerting
        // again. setOngoing(!dismissable) blocks swiping away unless dismissable is true.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_circle_outline_68dp)
                .setContentTitle(video.getTitle())
                .setContentText(video.getChannelName())
                .setOngoing(!dismissable)
                .setOnlyAlertOnce(true)
                .addAction(android.R.drawable.ic_media_previous, "Previous", action("action.mplaying.ACTION_PLAY_BACK_VIDEO"))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pause" : "Play", action("action.mplaying.notification.play.pause"))
                .addAction(android.R.drawable.ic_media_next, "Next", action("action.mplaying.ACTION_PLAY_NEXT_VIDEO"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", action("action.mplaying.ACTION_NOTIFICATION_CLOSE"));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void close() {
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * Every action uses request code 0, but the intents differ by action string, so each gets its
     * own PendingIntent. FLAG_IMMUTABLE is added only from API 23, the first level that has it.
     */
    public PendingIntent action(String name) {
        Intent intent = new Intent(name).setPackage(service.getPackageName());
        return PendingIntent.getBroadcast(service, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    }
}
