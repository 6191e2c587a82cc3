package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Moves the player size dialog's check to the tapped size.
 */
public class PlayerSizeItemClickListener implements AdapterView.OnItemClickListener {
    public final SingleChoiceAdapter adapter;

    public PlayerSizeItemClickListener(SingleChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
    }
}
