/*
 * Runs a service that puts a full-screen overlay window over other apps, hidden at first, whose
 * look is then driven by broadcasts. onCreate registers the receiver for six actions, then
 * inflates the overlay layout, gives its bottom view the normal color and adds the overlay to the
 * window manager as GONE. The receiver is built with this service, and updateBottomBackground is
 * the static entry point that switches the bottom color. onDestroy undoes both steps: it removes
 * the overlay and unregisters the receiver.
 */
package com.zenletra.playing.helper;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zenletra.playing.R;

import unnamed.ServiceFloatingReceiver;

public class ServiceFloating extends Service {

    //  Broadcast receiver variables
    public BroadcastReceiver receiver = new ServiceFloatingReceiver(this);

    //  Floating components
    public WindowManager windowManager;
    public LayoutInflater layoutInflater;
    /**
     * Root of the overlay; stays null until onCreate inflates it, which is why onDestroy checks it
     * before removing.
     */
    public RelativeLayout floatingView;
    /**
     * Looked up by id inside floatingView; setBottomBackground dereferences it, so that method
     * only works after onCreate.
     */
    public RelativeLayout bottomView;

    /**
     * Static forwarder to setBottomBackground: true gives the normal color, false the focus color.
     */
    public static void updateBottomBackground(ServiceFloating serviceFloating, boolean status) {
        serviceFloating.setBottomBackground(status);
    }

    //  Default method override
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //  register broadcast
        registerActions();

        //  Get window manager
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        //  Get layout inflater
        this.layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        //  Create window manager layout parameters
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
        );

        //  Inflate floating view
        floatingView = (RelativeLayout) layoutInflater.inflate(R.layout.view_dismiss_floating, null);
        // Must run before setBottomBackground on the next line, which paints this view.
        bottomView = floatingView.findViewById(R.id.view_bottom);
        // The overlay starts with the normal (unfocused) bottom color.
        setBottomBackground(true);

        //  Invisible by default
        floatingView.setVisibility(View.GONE);

        //  Add view
        windowManager.addView(floatingView, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The overlay is only attached once onCreate reaches addView; the null check skips removal
        // when the view was never inflated.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }

        // The receiver is set when the object is built and registered in onCreate, so this call
        // pairs with that registration.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
    }

    /**
     * Picks between two color resources; for example normal = false selects floating_bg_focus.
     */
    public final void setBottomBackground(boolean normal) {
        if (normal) {
            bottomView.setBackgroundColor(getResources().getColor(R.color.floating_bg));
        } else {
            bottomView.setBackgroundColor(getResources().getColor(R.color.floating_bg_focus));
        }
    }

    /**
     * Registers one receiver for all six overlay actions; a broadcast with any of them reaches
     * this service's receiver.
     */
    public void registerActions() {
        //  Register action broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.mplaying.INTENT_SHOW_DELETE_FLOATING");
        intentFilter.addAction("action.mplaying.INTENT_HIDDEN_DELETE_FLOATING");
        intentFilter.addAction("action.mplaying.INTENT_MOVE_TO_FLOATING_TOP");
        intentFilter.addAction("action.mplaying.INTENT_REMOVE_TO_FLOATING_TOP");
        intentFilter.addAction("action.mplaying.INTENT_MOVE_TO_FLOATING_BOTTOM");
        intentFilter.addAction("action.mplaying.INTENT_REMOVE_TO_FLOATING_BOTTOM");

        // Registered with no handler, so delivery happens on the main thread, the same thread that
        // runs onCreate and onDestroy.
        registerReceiver(receiver, intentFilter);
    }
}
