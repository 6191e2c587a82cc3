package unnamed;

import android.view.View;

/**
 * Told when a view is added to or removed from an overlay.
 */
public interface ViewListener {
    void onViewAdded(View view);

    void onViewRemoved(View view);
}
