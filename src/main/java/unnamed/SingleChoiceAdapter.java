/*
 * Backs a list of fixed strings in which one row, selectedPosition, is drawn checked.
 * setSelectedPosition moves the mark and redraws all rows. PlayerSizeItemClickListener writes the
 * position and PlayerSizeConfirmListener reads it, so both must be given the same instance.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zenletra.playing.R;

/**
 * A list of choices with one of them checked.
 */
public class SingleChoiceAdapter extends BaseAdapter {
    public final Context context;
    public final String[] items;
    /**
     * Starts at 0, so the first item is checked until another is chosen; the position is never
     * range-checked.
     */
    public int selectedPosition = 0;

    public SingleChoiceAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_single_choice, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView;
        text.setText(items[position]);
        // The check is set on every bind because a recycled row may still carry another position's
        // check.
        text.setChecked(position == selectedPosition);
        return convertView;
    }
}
