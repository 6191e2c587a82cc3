/*
 * Starts playback on the owning panel's player each time the attached view is clicked.
 */
package unnamed;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {
    public final PlayerPanel owner;

    public PlayClickListener(PlayerPanel owner) {
        this.owner = owner;
    }



    @Override
    public void onClick(View v) {
        PlayerPanel.getPlayer(owner).play();
    }
}
