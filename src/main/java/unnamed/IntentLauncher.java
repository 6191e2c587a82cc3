package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Sends an intent as a broadcast for callers that hold no context (ActionClickListener). The
 * library sets the context when its view is made.
 */
public class IntentLauncher {
    public static Context context;

    public static void launch(Intent intent) {
        context.sendBroadcast(intent);
    }
}
