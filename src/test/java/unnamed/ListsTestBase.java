/*
 * Gives the list tests a shared API server plus helpers that drive MainActivity's pager and read
 * what was sent to the player. The server starts once per test class, and its URL goes into
 * StubServerApplication.serverUrl before Config builds that application for each test. Waits
 * interleave main-looper time with real sleeps, so background loads can post their results before
 * a condition is checked.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenletra.playing.MainActivity;
import com.zenletra.playing.StubServerApplication;
import com.zenletra.playing.model.VideoObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;

/**
 * MainActivity against the stand-in API server, and waits for what the app loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApplication.class)
public abstract class ListsTestBase {
    static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiStubServer();
        // The URL is set before any test's application is created, so each test reads it.
        StubServerApplication.serverUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Launches MainActivity and shows the page of the given type. */
    static <T> T page(Class<T> type) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = MainActivity.getViewPager(activity);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Pager positions are tried from 0 until the adapter's item is of the requested type.
        for (int i = 0; ; i++) {
            if (type.isInstance(adapter.getItem(i))) {
                pager.setCurrentItem(i);
                return type.cast(adapter.getItem(i));
            }
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This runs at most 200 rounds of 20 ms, about four seconds in all: each round advances
        // the main looper's clock and sleeps real time so network threads can finish.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A condition still false after the last round fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /** Scrolls the row into view and returns it. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // Scrolling only requests layout, so the holder exists only once the looper has run it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last list handed to the player, or null. */
    static Intent played() {
        Intent found = null;
        // Every recorded broadcast is scanned and a later match replaces an earlier one, so the
        // newest wins.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("action.mplaying.ACTION_ITEM_LISTVIEW_CLICKED".equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    static List<String> ids(List<VideoObject> videos) {
        List<String> ids = new ArrayList<>();
        for (VideoObject video : videos) {
            // Null entries stay null so that a waiting test can see them.
            ids.add(video == null ? null : video.getId());
        }
        return ids;
    }

    static List<String> playedIds() {
        return ids(played().<VideoObject>getParcelableArrayListExtra("videoLists"));
    }
}
