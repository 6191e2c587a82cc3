/*
 * Dialog fragment with two radio buttons; it has no confirm button. The first change of the
 * checked button writes the choice to the store and closes the dialog, while Cancel leaves the
 * stored value as it was.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.zenletra.playing.R;

/**
 * Picks the video quality. The choice is saved under IsHD at once (0 normal, 1 HD), which
 * PlayerService reads when playback ends.
 */
public class QualityDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_quality, null);
        RadioGroup group = view.findViewById(R.id.radio_group_quality);
        // Any stored value above 0 counts as HD, and 0 or below checks normal.
        if (new PreferenceStore(getActivity()).getIsHd() > 0) {
            group.check(R.id.radio_quality_hd);
        } else {
            group.check(R.id.radio_quality_normal);
        }
        // The listener is attached only after the initial check, so pre-checking neither writes
        // the preference nor dismisses the dialog.
        group.setOnCheckedChangeListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Video quality");
        builder.setView(view);
        builder.setNegativeButton("Cancel", null);
        return builder.create();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        new PreferenceStore(getActivity()).setIsHd(checkedId == R.id.radio_quality_hd ? 1 : 0);
        dismiss();
    }
}
