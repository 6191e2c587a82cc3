package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.support.transition.ChangeBounds;

/**
 * Holds a ChangeBounds and its ViewBounds. mViewBounds starts as the same object as boundsHolder.
 */
public class ChangeBoundsListener extends AnimatorListenerAdapter {
    public final ChangeBounds changeBounds;
    public final ChangeBounds.ViewBounds boundsHolder;
    public ChangeBounds.ViewBounds mViewBounds;

    public ChangeBoundsListener(ChangeBounds it, ChangeBounds.ViewBounds boundsHolder) {
        this.changeBounds = it;
        this.boundsHolder = boundsHolder;
        this.mViewBounds = this.boundsHolder;
    }
}
