package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenletra.playing.R;

/**
 * The drawer's settings. Player size and quality open their dialogs through the click listener;
 * the last three rows are switches over the values the player reads.
 */
public class SettingsListAdapter extends RecyclerView.Adapter<DrawerRowHolder> {
    public static final String[] titles = {"Player size", "Video quality", "Sleep timer",
            "Keep playing on exit", "Screen off notice"};
    public final Activity activity;
    public ItemClickHelper.OnItemClickListener listener;

    public SettingsListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(ItemClickHelper.OnItemClickListener listener) {
        this.listener = listener;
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
        // The old row's listener is dropped first, so setChecked does not write the setting back.
        holder.toggle.setOnCheckedChangeListener(null);
        PreferenceStore prefs = new PreferenceStore(activity);
        if (position == 2) {
            holder.toggle.setChecked(prefs.isSleepEnabled());
        } else if (position == 3) {
            holder.toggle.setChecked(prefs.getFloatEnabled() > 0);
        } else if (position == 4) {
            holder.toggle.setChecked(!prefs.isScreenOff());
        }
        holder.toggle.setVisibility(position >= 2 ? View.VISIBLE : View.GONE);
        holder.toggle.setOnCheckedChangeListener(new SettingSwitchListener(activity, position));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
