/*
 * Checks helper functions and model plumbing on their own: compact and comma-grouped counts,
 * relative times parsed from UTC timestamps, a playing list written to PreferenceStore and read
 * back, and VideoObject and ChannelObject rebuilt from a shared Parcel. The video() builder gives
 * every field a distinct value, and the parcel check relies on that.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.zenletra.playing.model.ChannelObject;
import com.zenletra.playing.model.VideoObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void countsAreCompactedAndGrouped() {
        assertEquals("999", AppUtils.formatCompactCount(999));
        // One decimal is kept below ten units: 1234 gives 1.2K, while 12345 and 123456 drop it.
        assertEquals("1.2K", AppUtils.formatCompactCount(1234));
        assertEquals("12K", AppUtils.formatCompactCount(12345));
        assertEquals("123K", AppUtils.formatCompactCount(123456));
        assertEquals("15M", AppUtils.formatCompactCount(15200000));
        // This takes a long argument, as 2.5 billion is beyond the int range.
        assertEquals("2.5B", AppUtils.formatCompactCount(2500000000L));
        assertEquals("1,234,567", AppUtils.formatWithCommas(1234567));
    }

    @Test
    public void timeAgoReadsServerDatesAsUtcInAnyZone() {
        TimeZone saved = TimeZone.getDefault();
        // A zone seven hours off UTC makes any timestamp read as local time miss by seven hours,
        // which would fail every check below.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+07:00"));
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            long now = new Date().getTime(), hour = 3600000L;
            // The extra minute keeps the elapsed time clear of the two-hour boundary, and the same
            // parse must accept a trailing Z.
            assertEquals("2 hours ago", AppUtils.formatTimeAgo(utc.format(new Date(now - 2 * hour - 60000)) + "Z"));
            assertEquals("1 day ago", AppUtils.formatTimeAgo(utc.format(new Date(now - 25 * hour))));
            assertEquals("3 weeks ago", AppUtils.formatTimeAgo(utc.format(new Date(now - 22 * 24 * hour))));
            assertEquals("2 months ago", AppUtils.formatTimeAgo(utc.format(new Date(now - 65 * 24 * hour))));
            assertEquals("1 year ago", AppUtils.formatTimeAgo(utc.format(new Date(now - 400 * 24 * hour))));
            // Text that is not a timestamp comes back unchanged, while an empty string gives null.
            assertEquals("yesterday", AppUtils.formatTimeAgo("yesterday"));
            assertNull(AppUtils.formatTimeAgo(""));
        } finally {
            // Restoring the default zone keeps later tests in the same JVM from seeing the shifted
            // one.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void playingListSurvivesTheStore() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        assertNull(prefs.getPlayingList());
        ArrayList<VideoObject> list = new ArrayList<>();
        list.add(video("a1"));
        list.add(video("b2"));
        prefs.setPlayingList(list);
        // A fresh store reads what the first one wrote, so the list comes from storage shared
        // between instances.
        ArrayList<VideoObject> back = new PreferenceStore(RuntimeEnvironment.getApplication()).getPlayingList();
        assertEquals(2, back.size());
        assertEquals("b2", back.get(1).id);
        assertEquals(300, back.get(1).duration);
        // Adding to the returned list must not throw, so the list has to be mutable.
        back.add(video("c3"));
    }

    @Test
    public void modelsComeBackThroughTheirCreators() {
        Parcel p = Parcel.obtain();
        p.writeTypedArray(new VideoObject[] {video("a1"), video("b2")}, 0);
        ChannelObject channel = new ChannelObject();
        channel.id = "ch";
        channel.thumbnailUrl = "http://t/";
        channel.title = "Channel";
        // 2^40 is 1099511627776, which is beyond int, so a count narrowed to int would fail the
        // check below.
        channel.subscriberCount = 1L << 40;
        channel.videoCount = 12;
        channel.publishedAt = "2020";
        channel.writeToParcel(p, 0);
        // Rewind before reading; the objects come back in the order they were written, videos
        // first and then the channel.
        p.setDataPosition(0);
        VideoObject[] videos = p.createTypedArray(VideoObject.CREATOR);
        ChannelObject c = ChannelObject.CREATOR.createFromParcel(p);
        p.recycle();
        VideoObject v = videos[1];
        // Same-typed fields carry distinct values, such as width 640 and height 360, so a pair
        // swapped between write and read order would show here.
        assertEquals("b2|chan|http://v/b2|2021|42|5|me|Title b2|640|3|360|desc|x|h264|mp4", v.id + "|" + v.channelName + "|" + v.url
                + "|" + v.publishedAt + "|" + v.position + "|" + v.rating + "|" + v.author + "|" + v.title + "|" + v.width
                + "|" + v.commentCount + "|" + v.height + "|" + v.description + "|" + v.extra + "|" + v.codec + "|" + v.format);
        assertEquals("a1", videos[0].id);
        // description was never set and comes back empty.
        assertEquals("ch|http://t/|Channel|1099511627776|12||2020", c.id + "|" + c.thumbnailUrl + "|" + c.title
                + "|" + c.subscriberCount + "|" + c.videoCount + "|" + c.description + "|" + c.publishedAt);
    }

    static VideoObject video(String id) {
        VideoObject v = new VideoObject();
        v.id = id;
        v.channelName = "chan";
        v.url = "http://v/" + id;
        v.publishedAt = "2021";
        v.position = 42;
        v.rating = 5;
        v.author = "me";
        v.title = "Title " + id;
        v.width = 640;
        v.commentCount = 3;
        v.height = 360;
        v.description = "desc";
        v.extra = "x";
        v.codec = "h264";
        v.format = "mp4";
        v.duration = 300;
        return v;
    }
}
