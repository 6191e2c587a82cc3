/*
 * Exercises SearchFragment on the pager against the API server. It covers typing and suggestions,
 * paging through results, playing a result and highlighting the playing one, clearing, a search
 * queued before the view exists, the sort and music-only menu, and the mode setting. search() is
 * the common entry: it types a query, fires the keyboard search action and waits for the load to
 * settle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import com.zenletra.playing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

/**
 * Search and the rules it rests on: the empty query, the sort order and music-only option
 * sent with the search, and the mode choosing video search, track search or nothing.
 */
public class ListsSearchTest extends ListsTestBase {

    static SearchFragment search(SearchFragment f, String text) throws InterruptedException {
        f.searchInput.setText(text);
        f.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The load counts as settled once the loading bar is hidden and no null entry is left in
        // the results; the paging wait below uses the same null check.
        waitFor(() -> f.loadingBar.getVisibility() == View.GONE && !f.videoResults.contains(null));
        return f;
    }

    @Test
    public void suggestsSearchesPagesAndPlays() throws Exception {
        SearchFragment f = page(SearchFragment.class);
        f.searchInput.requestFocus();
        // Typing shows the clear button at once, and two suggestions appear once the request
        // returns.
        f.searchInput.setText("gui");
        assertEquals(View.VISIBLE, f.clearButton.getVisibility());
        waitFor(() -> f.suggestionAdapter.getItemCount() == 2);
        assertEquals("classic rock guitar riffs", f.suggestionAdapter.getItem(0));
        // Tapping a suggestion searches for it and empties the suggestion list.
        row(f.suggestionList, 0).performClick();
        waitFor(() -> f.videoResults.size() == 1);
        assertEquals("v06", f.videoResults.get(0).getId());
        assertEquals(0, f.suggestionAdapter.getItemCount());

        search(f, "rock");
        assertEquals(Arrays.asList("v01", "v02", "v03", "v04", "v05"), ids(f.videoResults));
        // the last row loads the next page by its token; the last page has none
        row(f.resultList, 4);
        // Reaching row 4, the last of the five, loads two more.
        waitFor(() -> f.videoResults.size() == 7 && !f.videoResults.contains(null));
        row(f.resultList, 6);
        // Reaching row 6 finds no further token and sets exhausted, so no third page loads.
        waitFor(() -> f.exhausted);
        assertEquals(7, f.videoResults.size());

        row(f.resultList, 6).performClick();
        assertEquals(6, played().getIntExtra("videoPosition", -1));
        assertEquals(ids(f.videoResults), playedIds());
        // Setting the playing id and sending the now-playing broadcast moves the highlight onto
        // v07 in row 6 and off row 5.
        new PreferenceStore(f.activity).setPlayingId("v07");
        f.activity.sendBroadcast(new Intent("action.mplaying.INTENT_CURRENT_TRACK_PLAYING"));
        waitFor(() -> f.resultList.findViewHolderForAdapterPosition(6).itemView.isActivated());
        assertEquals(false, row(f.resultList, 5).isActivated());
    }

    @Test
    public void clearingShowsNoResult() throws Exception {
        SearchFragment f = search(page(SearchFragment.class), "rock");
        assertEquals(View.VISIBLE, f.resultList.getVisibility());
        f.clearButton.performClick();
        assertEquals("", f.searchInput.getText().toString());
        assertEquals(View.VISIBLE, f.emptyText.getVisibility());
        assertEquals("No result", f.emptyText.getText().toString());
        assertEquals(View.GONE, f.resultList.getVisibility());

        // a search asked for before the view exists is kept, then run once the view is made
        SearchFragment early = new SearchFragment();
        early.loadVideoSearch("rock");
        ((FragmentActivity) f.activity).getSupportFragmentManager().beginTransaction().add(early, "early").commitNow();
        // Five results show that the queued rock search ran once the fragment was attached.
        waitFor(() -> early.videoResults.size() == 5);
    }

    @Test
    public void sortOrderAndMusicOnlyAreSent() throws Exception {
        SearchFragment f = search(page(SearchFragment.class), "rock");
        f.sortButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu click goes straight to the listener Robolectric recorded.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_sort_by));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // This picks the second sort option and confirms, which reruns the search in that order.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "v07".equals(ids(f.videoResults).get(0)));
        assertEquals(Arrays.asList("v07", "v05", "v03", "v02", "v04"), ids(f.videoResults));

        f.sortButton.performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_music_only));
        // The music-only item sets the flag directly and starts a new search that returns three
        // videos.
        assertTrue(f.settings.isMusicOnly());
        waitFor(() -> f.videoResults.size() == 3);
        assertEquals(Arrays.asList("v03", "v01", "v06"), ids(f.videoResults));
    }

    @Test
    public void modeChoosesVideoOrTrackSearchOrNothing() throws Exception {
        SearchFragment f = page(SearchFragment.class);
        f.settings.setMode(2);
        search(f, "neon");
        assertEquals(Arrays.asList("t01", "t04"), ids(f.videoResults));
        // The mode 3 search expects the same two tracks the list already held, which is what it
        // holds if that mode runs no search.
        f.settings.setMode(3);
        search(f, "rock");
        assertEquals(Arrays.asList("t01", "t04"), ids(f.videoResults));
        f.settings.setMode(1);
        search(f, "rock");
        // Mode 1 runs the video search and brings back the five rock videos.
        assertEquals(5, f.videoResults.size());
    }
}
