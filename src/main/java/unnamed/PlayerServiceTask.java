/*
 * Runnable that refreshes the given PlayerService's layout when run, letting whoever runs it defer
 * that refresh.
 */
package unnamed;

import com.zenletra.playing.helper.PlayerService;

public class PlayerServiceTask
    implements Runnable
{

    public final PlayerService service;

    @Override
    public void run()
    {
        PlayerService.refreshLayoutOf(service);
    }

    public PlayerServiceTask(PlayerService playerservice)
    {
        service = playerservice;
    }
}
