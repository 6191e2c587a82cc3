package unnamed;

import android.os.Bundle;

/**
 * Client-side callback of a Custom Tabs session.
 */
public interface SessionCallback {
    void onNavigationEvent(int navigationEvent, Bundle extras);
}
