/*
 * Mirrors a ViewGroup's children into the inherited overlay: each added view is added to it and
 * each removed view is removed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GroupOverlay extends OverlayBase implements ViewListener {
    public GroupOverlay(Context context, ViewGroup hostView, View container) {
        super(context, hostView, container);
    }

    public static GroupOverlay from(ViewGroup viewGroup) {
        // The cast passes null through but throws ClassCastException if getOverlay returns another
        // OverlayBase type.
        return (GroupOverlay) OverlayBase.getOverlay(viewGroup);
    }

    @Override
    public void onViewAdded(View view) {
        this.overlay.add(view);
    }

    @Override
    public void onViewRemoved(View view) {
        this.overlay.remove(view);
    }
}
