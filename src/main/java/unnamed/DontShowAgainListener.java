package unnamed;

import android.content.DialogInterface;

import com.zenletra.playing.helper.PlayerService;

/**
 * "Don't show again" of the lock-screen dialog: the screen-off setting keeps it from showing.
 */
public class DontShowAgainListener implements DialogInterface.OnClickListener {

    public final PlayerService service;

    public DontShowAgainListener(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayerService.getPreferences(service).setScreenOff(true);
        PlayerService.setDialogShown(service, false);
    }
}
