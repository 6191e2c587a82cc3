/*
 * Binds a list of ChannelObject to channel rows, inflating channel_item and loading each thumbnail
 * with Picasso; setItems swaps the whole list and redraws.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.zenletra.playing.R;
import com.zenletra.playing.model.ChannelObject;

import java.util.ArrayList;

/**
 * Channel rows: thumbnail, title, subscriber and video counts.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelViewHolder> {
    public final Context context;
    /**
     * Starts empty, so the count is 0 before setItems. setItems keeps the caller's list object
     * itself, so later changes to it show only after another notify.
     */
    public ArrayList<ChannelObject> items = new ArrayList<>();

    public ChannelListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<ChannelObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ChannelObject channel = items.get(position);
        holder.title.setText(channel.title);
        // The subscriber count goes through formatCompactCount, while the video count is printed
        // as it is.
        holder.info.setText(AppUtils.formatCompactCount(channel.subscriberCount) + " subscribers - "
                + channel.videoCount + " videos");
        // Picasso refuses an empty path; such a row keeps the placeholder.
        holder.thumbnail.setImageResource(R.drawable.ic_launcher);
        // The placeholder set just above also resets a recycled holder, so a row with no URL does
        // not keep the thumbnail of the row it last showed.
        if (!TextUtils.isEmpty(channel.thumbnailUrl))
            Picasso.with(context).load(channel.thumbnailUrl).placeholder(R.drawable.ic_launcher).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
