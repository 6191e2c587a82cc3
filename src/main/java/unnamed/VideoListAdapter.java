/*
 * Binds a list of VideoObject entries to a RecyclerView, using a loading layout for null entries
 * and a video layout otherwise. updateVideos keeps the caller's list object itself and redraws, so
 * caller and adapter share one list. Each bind sets the row's texts and an optional Picasso
 * thumbnail. It marks the row activated when its id equals the stored playing id. Its click goes
 * to a VideoClickHandler if one is set; otherwise the holder passes the adapter position to
 * itemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenletra.playing.R;
import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

/**
 * Video rows: thumbnail, title, author, duration and views. A null item is a loading row. The
 * playing video's row is marked activated.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {
    public final Context context;
    public final PreferenceStore prefs;
    /**
     * Starts empty so getItemCount works before the first updateVideos.
     */
    public ArrayList<VideoObject> videos = new ArrayList<>();
    public ItemClickHelper.OnItemClickListener itemClickListener;
    public VideoClickHandler listener;

    public VideoListAdapter(Context context) {
        this.context = context;
        this.prefs = new PreferenceStore(context);
    }

    public void updateVideos(ArrayList<VideoObject> videos) {
        // The list is not copied: later changes the caller makes, such as adding or removing the
        // null loading row, appear after the next notify.
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickHelper.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setListener(VideoClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the loading row and type 0 a video row; onCreateViewHolder picks the layout by
        // these same values.
        return videos.get(position) == null ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.lists_loading_item : R.layout.lists_video_item;
        return new Holder(this, LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoObject video = videos.get(position);
        // Loading rows have nothing to bind.
        if (video == null) {
            return;
        }
        holder.title.setText(video.getTitle());
        holder.author.setText(video.getChannelName());
        // A preformatted duration text wins. Otherwise a positive duration in seconds goes through
        // formatDuration, and zero or less leaves the field blank.
        if (!TextUtils.isEmpty(video.getDurationText())) {
            holder.duration.setText(video.getDurationText());
        } else {
            holder.duration.setText(video.getDuration() > 0 ? formatDuration(video.getDuration()) : "");
        }
        String ago = AppUtils.formatTimeAgo(video.getPublishedAt());
        String views = video.getViewCount() > 0 ? AppUtils.formatCompactCount(video.getViewCount()) + " views" : "";
        // With a null age only the views part shows. With no views only the age shows. With both,
        // they are joined by a middle dot.
        holder.views.setText(ago == null ? views : (views.isEmpty() ? ago : views + " · " + ago));
        // With no thumbnail URL Picasso is not called, and the ImageView is left as it was.
        if (!TextUtils.isEmpty(video.getThumbnailUrl())) {
            Picasso.with(context).load(video.getThumbnailUrl()).into(holder.thumbnail);
        }
        // The stored playing id is read on every bind, so a notifyDataSetChanged from
        // TrackPlayingReceiver moves the highlight when the id changes.
        holder.itemView.setActivated(video.getId().equals(prefs.getPlayingId()));
        // A new listener is made on each bind and captures this row's video; the holder fallback
        // instead reads the position when the click happens.
        holder.itemView.setOnClickListener(listener != null ? new VideoClickListener(listener, video) : holder);
    }

    /**
     * Seconds as m:ss or h:mm:ss.
     */
    public static String formatDuration(long seconds) {
        // For example, 3725 seconds gives 3725/3600 = 1 hour, 3725/60%60 = 2 minutes and 3725%60 =
        // 5 seconds, so "1:02:05".
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Below an hour the minutes are unpadded, so 65 gives "1:05". Unlike TimeFormatter's
        // Locale.US, this uses the default locale.
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    public static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final VideoListAdapter adapter;
        public ImageView thumbnail;
        public TextView title;
        public TextView author;
        public TextView duration;
        public TextView views;

        public Holder(VideoListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            thumbnail = view.findViewById(R.id.img_thumbnail);
            title = view.findViewById(R.id.txt_title);
            author = view.findViewById(R.id.txt_author);
            duration = view.findViewById(R.id.txt_duration);
            views = view.findViewById(R.id.txt_views);
        }

        @Override
        public void onClick(View view) {
            if (adapter.itemClickListener != null) {
                // The position is read at click time, so it reflects moves since binding. During a
                // pending layout it is RecyclerView.NO_POSITION (-1), and that value is passed on
                // unchanged.
                adapter.itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
