package unnamed;

import android.view.View;

/**
 * Holds the position click callback of the app's RecyclerView adapters.
 */
public class ItemClickHelper {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
