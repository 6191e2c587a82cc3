/*
 * Runs MainActivity's pages against the API server through ListsTestBase and checks what each page
 * loads and shows. It also checks which list and position reach the player when a row is tapped or
 * AppUtils.broadcastVideoList is called. Each hand-off to the player is read back from the last
 * recorded click broadcast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenletra.playing.R;
import com.zenletra.playing.helper.PlayerService;
import com.zenletra.playing.model.VideoObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The home feed, the music page, the remote settings loaded at the start, and the window
 * broadcastVideoList cuts from long lists.
 */
public class ListsPagesTest extends ListsTestBase {

    @Test
    public void feedLoadsEveryPageShowsRowsAndPlaysTappedVideo() throws Exception {
        JustForYouFragment feed = page(JustForYouFragment.class);
        RecyclerView list = feed.recyclerView;
        // scrolling to the last row loads the page its nextPageUrl names, until there is none
        waitFor(() -> {
            // max(0, ...) keeps the first pass, before any row exists, from scrolling to -1.
            list.scrollToPosition(Math.max(0, feed.adapter.getItemCount() - 1));
            // Twelve rows with no load in flight means every page has arrived.
            return feed.adapter.getItemCount() == 12 && !feed.loading;
        });
        assertNull(feed.nextPageUrl);
        // Samples from both ends and from the middle check that appended pages keep the server's
        // order.
        assertEquals(Arrays.asList("v01", "v05", "v06", "v12"), Arrays.asList(feed.videos.get(0).getId(),
                feed.videos.get(4).getId(), feed.videos.get(5).getId(), feed.videos.get(11).getId()));

        TextView duration = row(list, 10).findViewById(R.id.txt_duration);
        assertEquals("live", duration.getText().toString());
        View first = row(list, 0);
        assertEquals("Rock Anthems Live 1985", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Stage Hall", ((TextView) first.findViewById(R.id.txt_author)).getText().toString());
        // Past an hour the duration gains an hours field; here that is one hour and two minutes.
        assertEquals("1:02:00", ((TextView) first.findViewById(R.id.txt_duration)).getText().toString());
        // Only the start is checked, since more text follows the compact count.
        assertTrue(((TextView) first.findViewById(R.id.txt_views)).getText().toString().startsWith("5.4M views"));

        Robolectric.setupService(PlayerService.class);
        row(list, 3).performClick();
        // The position is the tapped row's index, and all 12 feed items are sent with no window
        // cut.
        assertEquals(3, played().getIntExtra("videoPosition", -1));
        assertEquals(ids(feed.videos), playedIds());
        // the playing row is redrawn highlighted
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null
                && list.findViewHolderForAdapterPosition(3).itemView.isActivated());
    }

    @Test
    public void musicPageListsTracksAndPlaysTappedOne() throws Exception {
        Mp3Fragment music = page(Mp3Fragment.class);
        waitFor(() -> music.adapter.getItemCount() == 4);
        RecyclerView list = (RecyclerView) music.getView().findViewById(R.id.recyclerView);
        row(list, 1).performClick();
        assertEquals(1, played().getIntExtra("videoPosition", -1));
        assertEquals(Arrays.asList("t01", "t02", "t03", "t04"), playedIds());
    }

    @Test
    public void remoteSettingsAreStoredAtStartAndFailedLoadKeepsDefaults() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        // These values were stored by the settings load during application start.
        assertEquals(0, prefs.getMode());
        assertEquals("stand-in-banner-id", prefs.getFbBannerId());
        assertEquals("Stand-in Developer", prefs.prefs.getString(prefs.keyDevStore, null));

        // Clearing the store and pointing it at a URL where the load fails makes the next
        // initialize leave what it starts with.
        prefs.prefs.edit().clear().apply();
        prefs.setServerUrl("http://127.0.0.1:1/");
        BaseContextInitializer.initialize(RuntimeEnvironment.getApplication());
        // Mode 3 and this banner value are what the failed load leaves.
        assertEquals(3, prefs.getMode());
        assertEquals("YOUR_FB_BANNER_PLACEMENT_ID", prefs.getFbBannerId());
    }

    @Test
    public void longListsArePlayedAsAWindowOf51() {
        ArrayList<VideoObject> videos = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            VideoObject video = new VideoObject();
            video.setId(String.valueOf(i));
            videos.add(video);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Selecting 10 sends items 10 to 60, which is 51 in all, with the selection first at
        // position 0.
        AppUtils.broadcastVideoList(activity, videos, 10);
        assertEquals(51, playedIds().size());
        assertEquals(Arrays.asList("10", "60"), Arrays.asList(playedIds().get(0), playedIds().get(50)));
        assertEquals(0, played().getIntExtra("videoPosition", -1));
        // from 150 on the window ends at the selected item, in the list's order
        AppUtils.broadcastVideoList(activity, videos, 190);
        // Selecting 190 gives items 140 through 190, so the selection is the last item, at
        // position 50.
        assertEquals(Arrays.asList("140", "141", "190"), Arrays.asList(playedIds().get(0), playedIds().get(1), playedIds().get(50)));
        assertEquals(50, played().getIntExtra("videoPosition", -1));
        // A 160-item list is sent whole with its position unchanged, so this length is not
        // windowed.
        AppUtils.broadcastVideoList(activity, new ArrayList<>(videos.subList(0, 160)), 120);
        assertEquals(160, playedIds().size());
        assertEquals(120, played().getIntExtra("videoPosition", -1));
    }
}
