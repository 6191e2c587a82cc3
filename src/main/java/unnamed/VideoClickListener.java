/*
 * Binds one VideoObject to a click listener, so the shared handler's onVideoClick receives both
 * the clicked view and that video.
 */
package unnamed;

import android.view.View;

import com.zenletra.playing.model.VideoObject;

public class VideoClickListener implements View.OnClickListener {
    public final VideoClickHandler handler;
    public final VideoObject video;

    public VideoClickListener(final VideoClickHandler handler, final VideoObject video) {
        this.handler = handler;
        this.video = video;
    }

    @Override
    public void onClick(final View view) {
        this.handler.onVideoClick(view, this.video);
    }
}
