/*
 * Holds the three views of one channel_item row, looked up once when the holder is made, so
 * ChannelListAdapter's bind only sets text and images.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenletra.playing.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView info;

    public ChannelViewHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.img_channel);
        title = view.findViewById(R.id.txt_channel_title);
        info = view.findViewById(R.id.txt_channel_info);
    }
}
