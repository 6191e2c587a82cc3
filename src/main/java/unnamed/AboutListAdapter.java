/*
 * Fills the drawer's about list from a fixed title array, inflating the shared drawer row with its
 * toggle hidden and giving each bound holder the click listener.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenletra.playing.R;

/**
 * The drawer's about rows, in AboutItemClickListener's order.
 */
public class AboutListAdapter extends RecyclerView.Adapter<DrawerRowHolder> {
    /**
     * Index order must match the position switch in AboutItemClickListener; for example, index 3,
     * "Rate us", opens the store page.
     */
    public static final String[] titles = {"About", "Share app", "Feedback", "Rate us"};
    public final Activity activity;
    public ItemClickHelper.OnItemClickListener listener;

    public AboutListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(ItemClickHelper.OnItemClickListener listener) {
        this.listener = listener;
        // Rebinds every row, because the listener is copied into a holder only at bind time, so
        // rows already on screen would otherwise keep the old one or null.
        notifyDataSetChanged();
    }

    @Override
    public DrawerRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerRowHolder(LayoutInflater.from(activity).inflate(R.layout.row_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(DrawerRowHolder holder, int position) {
        holder.title.setText(titles[position]);
        holder.listener = listener;
        holder.toggle.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
