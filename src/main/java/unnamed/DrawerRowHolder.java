package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenletra.playing.R;

/**
 * One row of the drawer's lists: a title and, for on/off settings, a switch. A tap on the row is
 * passed on with the row's position.
 */
public class DrawerRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView title;
    public final CompoundButton toggle;
    public ItemClickHelper.OnItemClickListener listener;

    public DrawerRowHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_drawer_title);
        toggle = itemView.findViewById(R.id.switch_drawer);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
