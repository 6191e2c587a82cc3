/*
 * Launches MainActivity and clicks rows of the drawer's two RecyclerViews by adapter position. In
 * the settings list it drives the size dialog, the quality dialog and the switches, checked
 * through the values stored in prefs and the broadcasts sent. In the about list it drives the
 * about dialog, share, mail and rate rows, checked through the activities they start. The
 * positions follow the lists' order, so reordering a list changes which row each step clicks.
 */
package com.zenletra.playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.QualityDialog;

/** The drawer's settings and about lists. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends MainActivityTestBase {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so each
     * position used must be on screen after launch.
     */
    private static View row(MainActivity a, int list, int position) {
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void toggle(MainActivity a, int position) {
        // Clicks the switch inside the row rather than the row itself.
        row(a, R.id.recycle_view_setting, position).findViewById(R.id.switch_drawer).performClick();
    }

    @Test
    public void settingsListSavesWhatThePlayerReads() {
        MainActivity a = launch();
        row(a, R.id.recycle_view_setting, 0).performClick();
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom panel holds the size list as its first child; item 3 is chosen and
        // must come back from getFloatingSize.
        ListView sizes = (ListView) ((ViewGroup) size.findViewById(R.id.custom)).getChildAt(0);
        sizes.performItemClick(null, 3, 3);
        size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, prefs.getFloatingSize());
        // Saving the size also broadcasts INTENT_PLAYER_SIZE_CHANGED.
        assertTrue(sent().contains("action.mplaying.INTENT_PLAYER_SIZE_CHANGED"));

        row(a, R.id.recycle_view_setting, 1).performClick();
        idle();
        // The quality dialog is a fragment added under the tag "dialog"; choosing HD stores 1 and
        // removes the fragment.
        QualityDialog quality = (QualityDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
        quality.getDialog().findViewById(R.id.radio_quality_hd).performClick();
        idle();
        assertEquals(1, prefs.getIsHd());
        assertFalse(quality.isAdded());

        // The sleep switch is toggled both ways, sending a start broadcast and then an end
        // broadcast.
        toggle(a, 2);
        assertTrue(prefs.isSleepEnabled());
        assertTrue(sent().contains("action.mplaying.INTENT_SLEEP_TIMER_START"));
        toggle(a, 2);
        assertFalse(prefs.isSleepEnabled());
        assertTrue(sent().contains("action.mplaying.INTENT_SLEEP_TIMER_END"));
        toggle(a, 3);
        assertEquals(0, prefs.getFloatEnabled());
        toggle(a, 4);
        assertTrue(prefs.isScreenOff());
        // set elsewhere meanwhile: back in the app, the switch shows the stored value
        prefs.setScreenOff(false);
        a.onResume();
        idle();
        assertTrue(((Checkable) row(a, R.id.recycle_view_setting, 4).findViewById(R.id.switch_drawer)).isChecked());
    }

    @Test
    public void aboutListShowsAboutSharesMailsAndRates() {
        MainActivity a = launch();
        row(a, R.id.recycle_view_about, 0).performClick();
        ViewGroup about = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        assertEquals(a.getString(R.string.app_name), ((TextView) about.getChildAt(0)).getText().toString());
        // The about dialog's second line shows the version name.
        assertEquals("Version : 1.0", ((TextView) about.getChildAt(1)).getText().toString());

        row(a, R.id.recycle_view_about, 1).performClick();
        // The share row starts a chooser, so the actual share intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.zenletra.playing"));
        row(a, R.id.recycle_view_about, 2).performClick();
        // The mail row starts an intent whose data uses the mailto scheme.
        assertEquals("mailto", shadowOf(a).getNextStartedActivity().getData().getScheme());
        row(a, R.id.recycle_view_about, 3).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row starts a view intent whose data ends with the app's package id.
        assertTrue(rate.getDataString().endsWith("id=com.zenletra.playing"));
    }
}
