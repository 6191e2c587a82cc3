package unnamed;

import com.zenletra.playing.helper.PlayerService;

/**
 * While the sleep timer runs, counts the service's own count (autoCloseMillis, set from the
 * stored sleep time) down each second and broadcasts what is left (PlayerService.sendTimerIntent).
 */
public class AutoCloseNoticeTask implements Runnable {

    public final PlayerService service;

    public AutoCloseNoticeTask(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void run() {
        if (PlayerService.isSleepTimerOn(service)) {
            int left = service.autoCloseMillis -= 1000;
            PlayerService.sendTimerIntentOf(service, left);
            if (left > 0) {
                service.uiHandler.postDelayed(this, 1000L);
            }
        }
    }
}
