/*
 * Base activity that handles shared window, volume and broadcast behavior for its subclasses.
 * onCreate creates the preference store, colors the status bar, starts a HardwareReceiver with
 * this activity as its listener, registers an action receiver for five actions and sets up audio.
 * The fullScreen and lockScreen flags are shared state: full screen takes effect only in landscape
 * and is checked again on every configuration change, and lockScreen blocks orientation toggles.
 * Static helpers take the activity as an argument and either set a flag or forward to an instance
 * method. onDestroy unregisters the action receiver and stops the hardware receiver.
 */
package com.zenletra.playing.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenletra.playing.R;
import com.zenletra.playing.utils.HardwareReceiver;

import unnamed.ActivityActionReceiver;
import unnamed.PreferenceStore;

/**
 * Acts as its own HardwareListener: a home key press finishes the activity, and screen-off is
 * ignored.
 */
@SuppressLint("LongLogTag")
public class BaseAppCompatActivity extends AppCompatActivity implements HardwareReceiver.HardwareListener {

    //  Usual
    public Activity activity;

    /**
     * Created in onCreate; onKeyDown reads its float status to decide whether volume changes show
     * the system UI.
     */
    public PreferenceStore preferenceStore;

    //  Flag full screen
    public boolean fullScreen = false;

    //  Audio manager
    public AudioManager audioManager;

    //  Lock screen mode
    public boolean lockScreen = false;

    //  Broadcast intent receiver
    public BroadcastReceiver receiver = new ActivityActionReceiver(this);

    //  Full screen
    public static boolean setFullScreen(BaseAppCompatActivity baseAppCompatActivity, boolean status) {
        // Only stores the flag and returns it unchanged; the window flags change when
        // applyFullScreenFlag runs, for example through refreshFullScreen or a configuration
        // change.
        baseAppCompatActivity.fullScreen = status;
        return status;
    }

    //  Change orientation
    public static void toggleOrientationOf(BaseAppCompatActivity baseAppCompatActivity, boolean status) {
        // The status value is passed on, but toggleOrientation flips from the current orientation
        // whatever its value.
        baseAppCompatActivity.toggleOrientation(status);
    }

    //  Change full screen
    public static void refreshFullScreen(BaseAppCompatActivity baseAppCompatActivity) {
        baseAppCompatActivity.applyFullScreenFlag();
    }

    //  Full screen flag only in landscape
    public final void applyFullScreenFlag() {
        // The window is full screen only when the flag is set and the device is in landscape; for
        // example fullScreen = true in portrait clears the flag.
        if (fullScreen) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    //  Init volume controlStream
    public void initVolumeControl() {
        // Stored for onKeyDown, which adjusts and reads the music stream through it.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Each setVolumeControlStream call replaces the previous one, so after this method the
        // hardware volume keys target STREAM_MUSIC.
        setVolumeControlStream(AudioManager.STREAM_RING);
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
        setVolumeControlStream(AudioManager.STREAM_SYSTEM);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    //  Hardware receiver
    public HardwareReceiver hardwareReceiver;
    /**
     * Screen-off events from the hardware receiver are ignored.
     */
    @Override
    public void onScreenOff() {
    }

    @Override
    public void onHomeKeyPressed() {
        // A home key press reported by the hardware receiver closes this activity.
        this.finish();
    }

    public final void initHardwareReceiver() {
        // The null check keeps repeat calls from starting a second receiver; onDestroy sets it
        // back to null after stopping it.
        if (hardwareReceiver == null) {
            hardwareReceiver = new HardwareReceiver(this);
            hardwareReceiver.setListener(this);
            // Listening starts only after the listener is set, so early callbacks are not lost.
            hardwareReceiver.start();
        }
    }

    //  Register action receiver
    public final void registerActionReceiver() {
        // The same receiver handles all five actions and is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR");
        intentFilter.addAction("action.mplaying.INTENT_IS_SCREEN");
        intentFilter.addAction("action.mplaying.INTENT_CHANGE_FULL_SCREEN");
        intentFilter.addAction("action.mplaying.ACTION_FORCE");
        intentFilter.addAction("action.mplaying.INTENT_SLEEP_TIMER_CLOSE_APP");
        this.registerReceiver(receiver, intentFilter);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void setTransparentStatusBar() {
        Window window = getWindow();
        // Drawing the system bar background must be on and translucent status off for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    //region SYSTEM MANAGE

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation can switch between portrait and landscape, so the full-screen rule is checked
        // again each time.
        applyFullScreenFlag();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream by one step and are consumed; back goes to
        // onBackPressed, menu is swallowed, and any other key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // When float status is above 0, the volume changes without the system volume UI;
                // otherwise the UI is shown.
                if (preferenceStore.getFloatStatus() > 0) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                } else {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }

                //  Send broadcast
                Intent intent = new Intent("action.mplaying.INTENT_VOLUME_CHANGE");
                // The volume is read after the adjustment, so the broadcast carries the new level.
                intent.putExtra("volume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                sendBroadcast(intent);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (preferenceStore.getFloatStatus() > 0) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                } else {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }

                //  Send broadcast
                Intent newIntent = new Intent("action.mplaying.INTENT_VOLUME_CHANGE");
                newIntent.putExtra("volume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                sendBroadcast(newIntent);
                return true;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            case KeyEvent.KEYCODE_MENU:
                // Consumed with no action, so the menu key does nothing here.
                return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;

        // Must be set before any key events, since onKeyDown reads it.
        this.preferenceStore = new PreferenceStore(this);

        //  Make status bar totally transparent
        setTransparentStatusBar();

        //  Hard ware receiver
        initHardwareReceiver();

        //  Register action receiver
        registerActionReceiver();

        //  init Volume control stream
        initVolumeControl();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; the receivers are released afterwards.
        super.onDestroy();

        //  Unregister receiver
        unregisterReceiver(receiver);

        //  Unregister hardware receiver
        if (hardwareReceiver != null) {
            hardwareReceiver.stop();
            // Clearing the field lets initHardwareReceiver create a new receiver if it is called
            // again.
            hardwareReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //endregion

    //  Toggle orientation
    public final void toggleOrientation(boolean isChecked) {
        // In lock screen mode the orientation is left as is and a toast is shown.
        if (!lockScreen) {
            int orientation = getResources().getConfiguration().orientation;
            // Portrait becomes landscape and landscape becomes portrait; any other orientation
            // value leaves the request unchanged.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            Toast.makeText(activity,
                    "In lock screen mode", Toast.LENGTH_SHORT).show();
        }
    }
}
