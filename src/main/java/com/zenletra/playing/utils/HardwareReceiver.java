package com.zenletra.playing.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the home key is pressed (system dialogs closed for "homekey") and when
 * the screen goes off. start() registers it on the given context, stop() unregisters it.
 */
public class HardwareReceiver extends BroadcastReceiver {

    public interface HardwareListener {
        void onHomeKeyPressed();

        void onScreenOff();
    }

    public final Context context;
    public HardwareListener listener;

    public HardwareReceiver(Context context) {
        this.context = context;
    }

    public void setListener(HardwareListener listener) {
        this.listener = listener;
    }

    public void start() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    public void stop() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.onScreenOff();
        } else if ("homekey".equals(intent.getStringExtra("reason"))) {
            listener.onHomeKeyPressed();
        }
    }
}
