/*
 * Checks the Related, Info and library pages as they react to the broadcasts that move the player.
 * Each test sets the mode and builds MainActivity with PlayerService through page(). It hands over
 * a list with AppUtils.broadcastVideoList and changes the playing item with playPosition(), idling
 * the main looper after each so the receivers run. Pages that load in the background are waited
 * for with await(), and rows are bound by a forced measure and layout rather than by scrolling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenletra.playing.MainActivity;
import com.zenletra.playing.R;
import com.zenletra.playing.StubServerApplication;
import com.zenletra.playing.helper.PlayerService;
import com.zenletra.playing.model.VideoObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;

import apistub.ApiStubServer;

/**
 * The Related, Info and library pages as MainActivity's pager holds them, fed by
 * PlayerService through the broadcasts the app sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApplication.class)
public class RelatedInfoLibraryTest {
    static ApiStubServer server;
    /**
     * Each test gets a new store over its application, used to set the mode and read the playing
     * id.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final PreferenceStore prefs = new PreferenceStore(app);
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiStubServer();
        StubServerApplication.serverUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** MainActivity and PlayerService in the given mode; returns the pager's page. */
    Object page(int mode, int index) {
        // The mode is stored before the activity is built, and it decides what the pager holds:
        // index 4 is cast to MainFragment in mode 3 and to TabInfoFragment in mode 0.
        prefs.setMode(mode);
        // Settings.canDrawOverlays is made to report true before PlayerService starts.
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.setupService(PlayerService.class);
        ViewPager pager = MainActivity.getViewPager(activity);
        pager.setCurrentItem(index);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static ArrayList<VideoObject> videos() {
        ArrayList<VideoObject> videos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VideoObject video = new VideoObject();
            video.setId("v" + i);
            video.setTitle("Title " + i);
            video.setChannelName("Author " + i);
            // 1000 + i gives 1,001 views for the second video in the Info test.
            video.setViewCount(1000 + i);
            video.setDescription("About " + i);
            videos.add(video);
        }
        return videos;
    }

    void playPosition(int position) {
        activity.sendBroadcast(new Intent("action.mplaying.ACTION_PLAY_THIS_POSITION").putExtra("videoPosition", position));
        idle();
    }

    static void idle() {
        // Runs the tasks posted to the main looper, such as broadcast receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a BackgroundTask finish and post its result. */
    static void await(View shownWhileLoading) throws InterruptedException {
        // This polls while the loading view is visible, up to 200 rounds of 20 ms. It does not
        // assert, so a load still running is caught by the checks that follow.
        for (int i = 0; i < 200 && shownWhileLoading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static View row(RecyclerView list, int position) {
        // A fixed 480 by 1600 measure and layout binds the rows that fit, with no scroll and no
        // wait for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String ids(ArrayList<VideoObject> videos) {
        StringBuilder ids = new StringBuilder();
        for (VideoObject video : videos)
            ids.append(video.getId()).append(' ');
        // Ids are joined by spaces and trimmed, giving for example "v2 v0 v1".
        return ids.toString().trim();
    }

    @Test
    public void relatedShowsPlayingListAndPlaysTappedPosition() {
        MainFragment related = (MainFragment) page(3, 4);
        AppUtils.broadcastVideoList(activity, videos(), 0);
        idle();
        RecyclerView list = related.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, related.emptyText.getVisibility());
        // Broadcasting the list with position 0 makes v0 the playing id.
        assertEquals("v0", prefs.getPlayingId());

        // A tap plays that row: the playing id moves to v2 and, after the new layout, only row 2
        // is activated.
        row(list, 2).performClick();
        idle();
        assertEquals("v2", prefs.getPlayingId());
        assertTrue(row(list, 2).isActivated());
        assertFalse(row(list, 0).isActivated());
    }

    @Test
    public void infoShowsPlayingVideo() {
        TabInfoFragment info = (TabInfoFragment) page(0, 4);
        // Before any list arrives, the page shows its empty text.
        assertEquals(View.VISIBLE, info.emptyText.getVisibility());
        AppUtils.broadcastVideoList(activity, videos(), 1);
        idle();
        assertEquals(View.VISIBLE, info.details.getVisibility());
        assertEquals("Title 1", info.titleText.getText().toString());
        assertEquals("Author 1", info.authorText.getText().toString());
        assertEquals("1,001 views", info.viewsText.getText().toString());
        assertEquals("About 1", info.descriptionText.getText().toString());
        // A play-position broadcast on its own moves the details to the new item.
        playPosition(2);
        assertEquals("Title 2", info.titleText.getText().toString());
    }

    @Test
    public void libraryHistoryIsNewestFirstAndBackReturnsToRoot() throws Exception {
        ActionHolder library = (ActionHolder) page(3, 2);
        assertEquals("History", library.rootList.getAdapter().getItem(0));
        assertEquals("Channels", library.rootList.getAdapter().getItem(1));
        AppUtils.broadcastVideoList(activity, videos(), 0);
        idle();
        playPosition(1);
        // v0 is played twice, first by the list broadcast and again here, and history keeps a
        // single entry for it at the front, giving v0 v1.
        playPosition(0);

        shadowOf(library.rootList).performItemClick(0);
        assertFalse(library.isAtRoot());
        // ActionHolder.getPage returns the page opened from the root list.
        ListHost history = (ListHost) ActionHolder.getPage(library);
        await(history.progressView);
        assertEquals("v0 v1", ids(history.items));
        assertEquals(View.VISIBLE, history.listView.getVisibility());

        // Recorded while the page is open: PlayerService's refresh reloads it.
        playPosition(2);
        await(history.progressView);
        assertEquals("v2 v0 v1", ids(history.items));
        // The refreshed list and its adapter both hold three items, with v2 newest.
        assertEquals(3, history.adapter.getItemCount());

        // The back button puts the root list back in place of the page.
        library.getView().findViewById(R.id.btn_library_back).performClick();
        idle();
        assertTrue(library.isAtRoot());
        assertEquals(View.VISIBLE, library.rootList.getVisibility());
    }

    @Test
    public void libraryChannelsComeFromTheServer() throws Exception {
        ActionHolder library = (ActionHolder) page(3, 2);
        // The URL is set after the activity is built and is read when the channel page loads; a
        // URL where loading fails gives the empty view.
        prefs.setServerUrl("http://127.0.0.1:1/");
        shadowOf(library.rootList).performItemClick(1);
        ChannelSearchFragment channels = (ChannelSearchFragment) ActionHolder.getPage(library);
        await(channels.progressBar);
        assertEquals(View.VISIBLE, channels.emptyView.getVisibility());
        assertEquals(View.GONE, channels.listView.getVisibility());

        library.getView().findViewById(R.id.btn_library_back).performClick();
        idle();
        // With the server URL restored, reopening Channels creates a new page, so it is fetched
        // again from getPage, and this one lists three channels.
        prefs.setServerUrl(StubServerApplication.serverUrl);
        shadowOf(library.rootList).performItemClick(1);
        channels = (ChannelSearchFragment) ActionHolder.getPage(library);
        await(channels.progressBar);
        assertEquals(3, channels.adapter.getItemCount());
        assertEquals("Fret Lab", ((TextView) row(channels.listView, 0).findViewById(R.id.txt_channel_title)).getText().toString());
    }
}
