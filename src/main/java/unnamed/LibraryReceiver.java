package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads an open history page when PlayerService records a video; the library's back intent
 * returns it to its root.
 */
public class LibraryReceiver extends BroadcastReceiver {
    public final ActionHolder holder;

    public LibraryReceiver(ActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action.mplaying.ACTION_REFRESH_HISTORY".equals(intent.getAction())) {
            if (ActionHolder.getPage(holder) instanceof ListHost)
                ListHost.refresh((ListHost) ActionHolder.getPage(holder));
        } else {
            ActionHolder.showRoot(holder);
        }
    }
}
