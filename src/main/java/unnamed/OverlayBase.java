package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * Overlay of a view group; the host's platform overlay does the drawing.
 */
public class OverlayBase {
    public final ViewGroupOverlay overlay;

    public OverlayBase(Context context, ViewGroup hostView, View container) {
        this.overlay = hostView.getOverlay();
    }

    public static OverlayBase getOverlay(ViewGroup viewGroup) {
        return new GroupOverlay(viewGroup.getContext(), viewGroup, viewGroup);
    }
}
