/*
 * Finishes the activity it holds when the exit dialog's button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenletra.playing.MainActivity;

/**
 * "Exit" of the exit dialog: closes the app.
 */
public class ExitDialogExitListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the clicked button is read, so any button given this listener
        // closes the activity.
        activity.finish();
    }
}
