package unnamed;

import android.view.View;

import com.zenletra.playing.model.VideoObject;

/**
 * Told which video a row's click was for.
 */
public interface VideoClickHandler {
    void onVideoClick(View view, VideoObject video);
}
