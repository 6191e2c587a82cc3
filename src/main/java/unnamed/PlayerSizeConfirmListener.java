/*
 * Dialog confirm handler for the player size choice. It takes the position checked in the shared
 * SingleChoiceAdapter, stores it in PreferenceStore, and then announces the change.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Saves the checked size (0 small to 3 large) and tells the player to resize.
 */
public class PlayerSizeConfirmListener implements DialogInterface.OnClickListener {
    public final SingleChoiceAdapter adapter;
    public final PreferenceStore prefs;
    public final Activity activity;

    public PlayerSizeConfirmListener(SingleChoiceAdapter adapter, PreferenceStore prefs, Activity activity) {
        this.adapter = adapter;
        this.prefs = prefs;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The size is stored before the broadcast because the intent carries no extras, so any
        // receiver has to read the new size from the store.
        prefs.setFloatingSize(adapter.getSelectedPosition());
        activity.sendBroadcast(new Intent("action.mplaying.INTENT_PLAYER_SIZE_CHANGED"));
    }
}
