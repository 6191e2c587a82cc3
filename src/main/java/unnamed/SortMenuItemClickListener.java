/*
 * Popup menu handler for the search options. The menu_music_only id toggles music-only, and any
 * other item opens the sort dialog.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.zenletra.playing.R;

/**
 * "Music only" toggles the stored setting and searches again; "Sort by" opens the sort dialog.
 */
public class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchFragment fragment;
    public final MenuItem musicOnlyItem;

    public SortMenuItemClickListener(SearchFragment fragment, MenuItem musicOnlyItem) {
        this.fragment = fragment;
        this.musicOnlyItem = musicOnlyItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_music_only) {
            // The new state comes from the stored musicOnlyItem rather than the clicked item. It
            // is written back to that item, saved to settings, and used for a fresh search of the
            // current query.
            boolean only = !musicOnlyItem.isChecked();
            musicOnlyItem.setChecked(only);
            fragment.settings.setMusicOnly(only);
            fragment.resetAndSearch(fragment.currentQuery);
        } else {
            fragment.showSortDialog();
        }
        return true;
    }
}
