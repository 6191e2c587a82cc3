package unnamed;

import android.content.DialogInterface;

import com.zenletra.playing.helper.PlayerService;

/**
 * "Ok" of the lock-screen dialog: it may show again next time.
 */
public class OkDialogListener implements DialogInterface.OnClickListener {

    public final PlayerService service;

    public OkDialogListener(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayerService.setDialogShown(service, false);
    }
}
