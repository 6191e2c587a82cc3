package unnamed;

import android.media.session.MediaController;

/**
 * A panel of player controls, sent to the media session's transport controls.
 */
public class PlayerPanel {
    public final MediaController.TransportControls player;

    public PlayerPanel(MediaController.TransportControls player) {
        this.player = player;
    }

    public static MediaController.TransportControls getPlayer(PlayerPanel panel) {
        return panel.player;
    }
}
