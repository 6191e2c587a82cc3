/*
 * Like ClosePlayerTask, a Runnable whose run only calls PlayerService.refreshLayoutOf on the
 * service given at construction.
 */
package unnamed;

import com.zenletra.playing.helper.PlayerService;

public class FullPlayerTask implements Runnable {

    public final PlayerService service;

    public FullPlayerTask(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void run() {
        PlayerService.refreshLayoutOf(service);
    }
}
