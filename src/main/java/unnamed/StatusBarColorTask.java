package unnamed;

import com.zenletra.playing.helper.PlayerService;

/**
 * Runnable that refreshes the receiver's service layout once the status bar colour has changed.
 */
public class StatusBarColorTask implements Runnable {

    public final PlayerServiceReceiver receiver;

    public StatusBarColorTask(PlayerServiceReceiver playerServiceReceiver) {
        receiver = playerServiceReceiver;
    }

    @Override
    public void run() {
        PlayerService.refreshLayoutOf(receiver.service);
    }
}
