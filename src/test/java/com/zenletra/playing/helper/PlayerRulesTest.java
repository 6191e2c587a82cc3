package com.zenletra.playing.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zenletra.playing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest extends PlayerTestBase {

    // Each track played adds one to the history counter, which starts at 1
    void assertPlays(int played, String id) {
        assertEquals(played + 1, prefs.getCountHistory());
        assertEquals("javascript:loadVideo(\"" + id + "\");", lastUrl());
    }

    @Test
    public void repeatAndShuffleAtBothEndsOfTheList() throws Exception {
        play(2, "a", "b", "c");
        page("onPlayerReady");
        assertPlays(1, "c");
        // Repeat none stops at both ends, also when the page reports the end
        s.nextButton.performClick();
        page("onPlayerStateChanged", 0);
        assertPlays(1, "c");
        play(0, "a", "b", "c");
        s.prevButton.performClick();
        assertPlays(2, "a");

        // Repeat one replays the same video
        s.repeatButton.performClick();
        page("onPlayerStateChanged", 0);
        assertPlays(3, "a");
        s.prevButton.performClick();
        assertPlays(4, "a");

        // Repeat all wraps at both ends
        s.repeatButton.performClick();
        assertEquals(R.drawable.ic_repeat_all_28dp, shadowOf(s.repeatButton.getDrawable()).getCreatedFromResId());
        s.prevButton.performClick();
        assertPlays(5, "c");
        page("onPlayerStateChanged", 0);
        assertPlays(6, "a");

        // Shuffle draws the index in both directions
        s.shuffleButton.performClick();
        assertEquals(R.drawable.ic_shuffle_enable_28dp, shadowOf(s.shuffleButton.getDrawable()).getCreatedFromResId());
        s.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 2;
            }
        };
        s.prevButton.performClick();
        assertPlays(7, "b");
        page("onPlayerStateChanged", 0);
        assertPlays(8, "b");
    }

    @Test
    public void pageErrorToastsAndPlaysNext() throws Exception {
        play(0, "a", "b");
        page("onPlayerReady");
        page("onPlayerError", "150");
        assertEquals("Video error. Player will auto play next video!", ShadowToast.getTextOfLatestToast());
        assertPlays(2, "b");
    }

    @Test
    public void timeReportsCountOnlyForTheLoadedVideo() throws Exception {
        play(0, "a");
        // Before the page is ready no video is loaded in it
        page("onCurrentTimeChanged", 30L, 240L);
        assertEquals(0, s.seekBar.getProgress());
        page("onPlayerReady");
        page("onCurrentTimeChanged", 0L, 240L);
        assertEquals(0, s.seekBar.getProgress());
        page("onCurrentTimeChanged", 30L, 240L);
        assertEquals(30000, s.seekBar.getProgress());
        // a last report after the player is closed is dropped
        s.floatingRoot.findViewById(R.id.btn_close_player).performClick();
        page("onCurrentTimeChanged", 31L, 240L);
        assertEquals(30000, s.seekBar.getProgress());
    }
}
