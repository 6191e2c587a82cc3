/*
 * Maps four drag broadcasts onto the floating service's delete zone. They set the visibility of
 * its floatingView and the flag passed to updateBottomBackground, where false marks the window as
 * snapped to the bottom.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenletra.playing.helper.ServiceFloating;

/**
 * The delete zone while the player window is dragged: shown, hidden, and highlighted while the
 * window is snapped to the bottom.
 */
public class ServiceFloatingReceiver extends BroadcastReceiver {

    public final ServiceFloating service;

    public ServiceFloatingReceiver(ServiceFloating serviceFloating) {
        service = serviceFloating;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Showing the zone passes true, the same value as leaving the bottom, so each drag starts
        // in the not-snapped state.
        if ("action.mplaying.INTENT_SHOW_DELETE_FLOATING".equals(action)) {
            ServiceFloating.updateBottomBackground(service, true);
            service.floatingView.setVisibility(View.VISIBLE);
        } else if ("action.mplaying.INTENT_HIDDEN_DELETE_FLOATING".equals(action)) {
            // Hiding leaves the background flag as it is; the next show resets it.
            service.floatingView.setVisibility(View.GONE);
        } else if ("action.mplaying.INTENT_MOVE_TO_FLOATING_BOTTOM".equals(action)) {
            ServiceFloating.updateBottomBackground(service, false);
        } else if ("action.mplaying.INTENT_REMOVE_TO_FLOATING_BOTTOM".equals(action)) {
            ServiceFloating.updateBottomBackground(service, true);
        }
    }
}
