package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenletra.playing.helper.PlayerService;

/**
 * The player page's events, sent by PlayerService.sendStateMessage. "message1" 7 is the player
 * state (-1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued), 8 the current and total
 * time in milliseconds.
 */
public class PlayerMessageCallback implements Handler.Callback {

    public final PlayerService service;

    public PlayerMessageCallback(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        int state = data.getInt("state");
        switch (data.getInt("message1")) {
            case 7:
                if (state == 3) {
                    PlayerService.getProgressBar(service).setVisibility(View.VISIBLE);
                } else if (state != -1) {
                    PlayerService.getProgressBar(service).setVisibility(View.GONE);
                    PlayerService.setPlayStateOf(service, state == 1);
                    service.updateFloatingState();
                    // An ended video plays on as repeat and shuffle say
                    if (state == 0) {
                        PlayerService.playNextTrackOf(service);
                    }
                }
                break;
            case 8:
                int total = data.getInt("totaltime");
                PlayerService.setDurationOf(service, total);
                PlayerService.getSeekBar(service).setMax(total);
                PlayerService.updateProgressOf(service, state);
                PlayerService.getProgressBar(service).setVisibility(View.GONE);
                break;
        }
        return true;
    }
}
