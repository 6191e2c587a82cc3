/*
 * RecyclerView adapter over a replaceable list of suggestion strings, with one text row per
 * string. setItems swaps the whole list and redraws. Each Holder sends its row's click, with the
 * row's adapter position, to whatever listener the adapter holds at click time, so a listener set
 * later still reaches rows already built.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletra.playing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per search suggestion.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {
    public final Context context;
    /**
     * Starts empty so getItemCount works before the first setItems. setItems keeps the given list
     * itself, and a null list would make getItemCount throw.
     */
    public List<String> items = new ArrayList<>();
    public ItemClickHelper.OnItemClickListener itemClickListener;

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(ItemClickHelper.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(this, LayoutInflater.from(context).inflate(R.layout.lists_suggestion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(items.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final SuggestionAdapter adapter;
        public final TextView text;

        public Holder(SuggestionAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            text = view.findViewById(R.id.txt_suggestion);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are ignored. getAdapterPosition can be
            // NO_POSITION (-1) while the list is changing, and it is passed on as is.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
