/*
 * Runs a video player inside a WebView that lives in a floating overlay window drawn over other
 * apps, and manages the playlist, repeat and shuffle modes, drag-to-dismiss, the full-screen
 * layout and a sleep timer around it. onCreate calls initService, which creates the managers,
 * inflates and adds the overlay window, binds its views, configures the WebView with a JavaScript
 * bridge, and then registers the broadcast receiver. Commands go out as javascript: URLs run in
 * the loaded player page. Events come back through JsBridge, which posts numbered messages to
 * handler or bundles to playerEventHandler so view work happens on the main thread. playTrack
 * chooses a new video: it sets currentVideo and currentIndex, records history and loads the id
 * into the page, and the static accessors at the end let the separate receiver, callback and task
 * classes read and change this shared state.
 */
package com.zenletra.playing.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenletra.playing.MainActivity;
import com.zenletra.playing.R;
import com.zenletra.playing.model.VideoObject;
import com.zenletra.playing.utils.HardwareReceiver;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.PreferenceStore;
import unnamed.TimeFormatter;
import unnamed.AppUtils;
import unnamed.FloatingVideoManager;
import unnamed.PlayerMessageCallback;
import unnamed.PlayerServiceReceiver;
import unnamed.PlayerServiceTask;
import unnamed.ClosePlayerTask;
import unnamed.FullPlayerTask;
import unnamed.DontShowAgainListener;
import unnamed.OkDialogListener;
import unnamed.AutoCloseNoticeTask;
import unnamed.WeakHandler;
import unnamed.PlaylistHistory;

/**
 * The service is its own click, seek bar, touch and hardware-key listener, so all input for the
 * overlay is handled by this one instance and sees the same fields.
 */
public class PlayerService extends Service implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, HardwareReceiver.HardwareListener {
   
   /**
    * Main-thread handler keyed on msg.what: 1 hides the controls, 4 plays the next track, 6 shows
    * the error toast, and 9 removes the black cover and loads the current video. Delayed message 1
    * is the auto-hide timer, and callers remove any pending 1 before sending a new one so only one
    * hide is queued.
    */
   public final Handler handler = new PlayerHandler(this);
   
   public boolean isStarted = false;
   public int heightPopup = 0;
   public int widthPopup = 0;
   /**
    * Reassigned to windowParams at the start of every onTouch call, so inside the touch code it is
    * the same object that is passed to updateViewLayout.
    */
   public WindowManager.LayoutParams params = this.windowParams;
   public boolean isFullScreen = false;
   /**
    * Returned from onBind; it declares no methods, so binding clients get nothing from it beyond
    * the connection itself.
    */
   public PlayerBinder binder = new PlayerBinder();
   /**
    * Set only at the end of initService; onBind and onConfigurationChanged check it so they never
    * run before the window and views exist.
    */
   public boolean isReady = false;
   public boolean isPlaying = false;
   /**
    * Becomes true when the page calls onPlayerReady; until then reloadVideo does nothing, and the
    * video is loaded later through message 9.
    */
   public boolean isVideoReady = false;
   public boolean isFullLayout = false;
   public boolean isDialogShown = false;
   
   public Context appContext;
   public RelativeLayout topLayout, centerLayout, bottomLayout, containerPlayer;
   public LinearLayout playerRoot, floatingRoot;
   public View rootView, blackView;
   public ImageView playPauseButton, shuffleButton, repeatButton, backButton, prevButton, nextButton, fullButton;
   
   /**
    * floatingState and fullscreenState are the two values written with setFloatStatus: 0 when the
    * overlay is a small floating window, 1 for the full-screen layout.
    */
   public int floatingState = 0;
   public int fullscreenState = 1;
   public SeekBar seekBar;
   public TextView currentTimeText, totalTimeText, titleLandscapeText, authorLandscapeText;
   public ProgressBar progressBar;
   
   public ArrayList<VideoObject> playlist = new ArrayList<VideoObject>();
   public int currentIndex = 0;
   public Random random = new Random();
   /**
    * currentVideo is the playlist entry chosen by playTrack, while currentVideoId is the id last
    * sent to the page by loadWebVideo; onCurrentTimeChanged compares them to drop stale progress.
    */
   public VideoObject currentVideo = null;
   public String currentVideoId = null;
   public boolean isSeeking = false;
   /**
    * Length of the current video in the same millisecond units as the seek bar progress; it stays
    * 1000 until setDurationOf stores a real value, and both setBufferProgress and updateProgressUi
    * scale against it.
    */
   public int duration = 1000;
   public PreferenceStore preferences;
   public PlaylistHistory historyManager;
   public FloatingVideoManager floatingManager;
   public boolean isControlsVisible = true;
   /**
    * Milliseconds the landscape controls stay visible before message 1 hides them.
    */
   public int controlsHideDelay = 5000;
   /**
    * Set by playTrack and cleared by resetPlayer; updateFloatingState does nothing while it is
    * false.
    */
   public boolean hasVideo = false;
   /**
    * Set by pauseForScreenOff; when true, updateFloatingState calls showFloatingVideo instead of
    * startFloating.
    */
   public boolean isAutoClosing = false;
   /**
    * A touch whose down-to-up time is shorter than this many milliseconds is handled as a tap in
    * onTouch.
    */
   public static int clickTimeout = 200;
   public WindowManager.LayoutParams windowParams;
   public WindowManager windowManager;
   public LayoutInflater inflater;
   public WebView webView;
   public View touchView;
   /**
    * Window position and raw finger position saved on ACTION_DOWN; each ACTION_MOVE computes the
    * new position from these saved values, so rounding does not build up over a long drag.
    */
   public int dragStartX;
   public int dragStartY;
   public float dragStartRawX;
   public float dragStartRawY;
   /**
    * True while the drag has snapped to the bottom delete area; releasing in that state resets the
    * player.
    */
   public boolean isAtBottom = false;

   /**
    * Receives the bundles built by sendStateMessage, where the message type is in the "message1"
    * extra rather than in msg.what.
    */
   public final Handler playerEventHandler = new Handler(new PlayerMessageCallback(this));
   public BroadcastReceiver actionReceiver = new PlayerServiceReceiver(this);
   public HardwareReceiver hardwareReceiver;
   /**
    * Time of the last ACTION_DOWN, compared against clickTimeout on ACTION_UP.
    */
   public long lastTouchTime;
   
   public boolean isHiddenForAds = false;
   public DisplayMetrics displayMetrics;
   public final Handler uiHandler = new Handler();
   /**
    * Sleep duration in milliseconds read from preferences by showAutoCloseToast.
    */
   public int autoCloseMillis = 0;
   public boolean isSleepTimerOn = false;
   public Thread sleepThread;
   /**
    * Only one task is referenced at a time; startSleepTimer and cancelSleepTimer mark the old task
    * cancelled before dropping it.
    */
   public SleepTimerTask sleepTimer;



   public class PlayerBinder extends Binder {

   }

   @Override
   public IBinder onBind(Intent intent) {
      // onCreate has already set the service up; a bind must not add a second window.
      if (!this.isReady) {
         initService();
      }
      return this.binder;
   }

   @Override
   public void onClick(View view) {
      // Dispatch on the clicked view's id; ids without a case, such as the touch overlay and the
      // player root, fall through and do nothing here.
      switch (view.getId()) {
         // Leaving full screen only happens in landscape: broadcast full=false, store the floating
         // status, clear the reserved flag, request a status bar colour change, and run
         // FullPlayerTask 100 ms later on a new Handler.
         case R.id.btn_full_player:
            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
               sendFullScreenIntent(false);
               preferences.setFloatStatus(this.floatingState);
               isFullScreen = false;
               preferences.setReserved(false);
               this.sendBroadcast(new Intent("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR"));
               new Handler().postDelayed(new FullPlayerTask(this), 100);
            }
            break;
         case R.id.btn_close_player:
            // Passing true makes resetPlayer hide the overlay instead of stopping the service; the
            // same full-screen exit steps then follow, with ClosePlayerTask as the delayed step.
            resetPlayer(true);
            sendFullScreenIntent(false);
            preferences.setFloatStatus(this.floatingState);
            isFullScreen = false;
            preferences.setReserved(false);
            this.sendBroadcast(new Intent("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR"));
            new Handler().postDelayed(new ClosePlayerTask(this), 100);
            break;
         case R.id.btn_back_player:
            // Same exit sequence as the full button, with PlayerServiceTask as the delayed step;
            // the ads broadcast below is sent in every orientation.
            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
               sendFullScreenIntent(false);
               preferences.setFloatStatus(this.floatingState);
               isFullScreen = false;
               preferences.setReserved(false);
               this.sendBroadcast(new Intent("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR"));
               new Handler().postDelayed(new PlayerServiceTask(this), 100);
            }
            this.sendBroadcast(new Intent("action.mplaying.INTENT_SHOW_ADS_BACK_PLAYER"));
            break;
         case R.id.btn_next_player:
            playNextTrackNow();
            break;
         case R.id.btn_prev_player:
            playPreviousTrackNow();
            break;
         case R.id.btn_pause_play_player:
            this.togglePlayPause();
            break;
         case R.id.btn_repeat:
            // Restarting the 3 second hide timer keeps the controls on screen while the user
            // toggles the repeat or shuffle mode.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000);
            toggleRepeat();
            break;
         case R.id.btn_shuffle:
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000);
            toggleShuffle();
            break;
      }
   }

   public void showControls() {
      // Works only in landscape; in portrait nothing changes, isControlsVisible included.
      if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         isControlsVisible = true;
         centerLayout.setVisibility(View.VISIBLE);
         bottomLayout.setVisibility(View.VISIBLE);
         Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_to_top);
         bottomAnim.setDuration(300);
         bottomLayout.setAnimation(bottomAnim);
         bottomLayout.animate();
         bottomAnim.start();

         topLayout.setVisibility(View.VISIBLE);
         Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top_to_bottom);
         topAnim.setDuration(300);
         topLayout.setAnimation(topAnim);
         topLayout.animate();
         topAnim.start();

         // Removing any pending message 1 before scheduling a new one restarts the countdown from
         // now instead of letting an older hide fire early.
         handler.removeMessages(1);
         handler.sendEmptyMessageDelayed(1, this.controlsHideDelay);
      }
   }

   public void hideControls() {
      // The flag is cleared even when the panels are already gone, and only panels that are still
      // visible get a slide-out animation, so repeated calls do not replay it.
      isControlsVisible = false;
      if (this.centerLayout.getVisibility() == View.VISIBLE) {
         this.centerLayout.setVisibility(View.GONE);
      }
      if (this.bottomLayout.getVisibility() == View.VISIBLE) {
         this.bottomLayout.setVisibility(View.GONE);
         Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top_to_bottom);
         bottomAnim.setDuration(300);
         bottomLayout.setAnimation(bottomAnim);
         bottomLayout.animate();
      }
      if (this.topLayout.getVisibility() == View.VISIBLE) {
         this.topLayout.setVisibility(View.GONE);
         Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom_to_top);
         topAnim.setDuration(300);
         topLayout.setAnimation(topAnim);
         topLayout.animate();
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      // Configuration changes can arrive before initService has finished; the layout is applied
      // only once the views have been bound.
      if (this.isReady) {
         applyLayout();
      }
   }

   /**
    * Chooses one of three layouts: full screen in landscape (window covers the whole display,
    * controls shown), full screen in portrait (window height reduced by the status bar, player
    * sized by AppUtils.scaleTo720p), or floating (wrap-content window with the root sized by
    * updateFloatSize).
    */
   public final void applyLayout() {
      displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
      LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerRoot.getLayoutParams();
      int deviceHeight = displayMetrics.heightPixels;
      int deviceWidth = displayMetrics.widthPixels;
      // The isScreen broadcast goes out before any view changes, carrying the isFullScreen value
      // this call is about to apply.
      sendScreenStateIntent(isFullScreen);
      if (isFullScreen) {
         // Any exception in the full-screen branch is printed and swallowed, so the layout can be
         // left partly applied but the service keeps running.
         try {
            playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerParams.setMargins(0, 0, 0, 0);
            preferences.setFloatStatus(this.fullscreenState);
            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
               showControls();
               isFullLayout = true;
               setWindowSize(deviceWidth, deviceHeight);
               handler.removeMessages(1);
               // Same effect as the scheduling inside showControls, using a fixed 5000 ms rather
               // than controlsHideDelay.
               handler.sendEmptyMessageDelayed(1, 5000);
               ViewGroup.LayoutParams params = containerPlayer.getLayoutParams();
               params.height = ViewGroup.LayoutParams.MATCH_PARENT;
               params.width = ViewGroup.LayoutParams.MATCH_PARENT;
               containerPlayer.setLayoutParams(params);
               titleLandscapeText.setVisibility(View.VISIBLE);
            } else {
               isFullLayout = false;
               hideControls();
               // Subtracting the status bar height keeps the portrait window below the status bar
               // instead of under it.
               setWindowSize(deviceWidth, deviceHeight - AppUtils.getStatusBarHeight(getContext()));
               ViewGroup.LayoutParams params = containerPlayer.getLayoutParams();
               // Nỗ lực để set 16:9
               params.height = AppUtils.scaleTo720p(deviceWidth);
               params.width = ViewGroup.LayoutParams.MATCH_PARENT;
               containerPlayer.setLayoutParams(params);
               titleLandscapeText.setVisibility(View.GONE);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         // In the floating layout every panel is hidden and the hide timer cancelled, because the
         // small window shows only the video.
         isFullLayout = false;
         hideControls();
         preferences.setFloatStatus(this.floatingState);
         setWindowSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
         isControlsVisible = false;
         handler.removeMessages(1);
         topLayout.setVisibility(View.GONE);
         centerLayout.setVisibility(View.GONE);
         bottomLayout.setVisibility(View.GONE);
         titleLandscapeText.setVisibility(View.GONE);
         ViewGroup.LayoutParams params = containerPlayer.getLayoutParams();
         params.height = ViewGroup.LayoutParams.MATCH_PARENT;
         params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         containerPlayer.setLayoutParams(params);

         this.updateFloatSize();
         // A new LayoutParams object is built in pixels, so the MATCH_PARENT values written in the
         // full-screen branch do not carry over into the floating size.
         playerParams = new LinearLayout.LayoutParams(widthPopup, heightPopup);
         playerRoot.setLayoutParams(playerParams);
      }
   }

   /**
    * All listed actions, the app's own broadcasts plus screen on and off, go to actionReceiver;
    * the screen on/off actions can only be received by a receiver registered at runtime like this
    * one.
    */
   public void registerActionReceiver() {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("action.mplaying.ACTION_MEDIA_READY_TO_PLAY");
      intentFilter.addAction("action.mplaying.ACTION_MEDIA_WAITING_FOR_LOADING");
      intentFilter.addAction("action.mplaying.ACTION_UPDATE_SEEKBAR");
      intentFilter.addAction("action.mplaying.ACTION_MEDIA_BUFFERING_UPDATED");
      intentFilter.addAction("action.mplaying.ACTION_ITEM_LISTVIEW_CLICKED");
      intentFilter.addAction("action.mplaying.INTENT_FLOAT_SHOW");
      intentFilter.addAction("action.mplaying.ACTION_PLAY_NEXT_VIDEO");
      intentFilter.addAction("action.mplaying.ACTION_PLAY_BACK_VIDEO");
      intentFilter.addAction("action.mplaying.notification.play.pause");
      intentFilter.addAction("action.mplaying.ACTION_NOTIFICATION_CLOSE");
      intentFilter.addAction("action.mplaying.ACTION_SHOW_MESSAGE");
      intentFilter.addAction("action.mplaying.INTENT_VOLUME_CHANGE");
      intentFilter.addAction("action.mplaying.ACTION_PLAY_THIS_POSITION");
      intentFilter.addAction("action.mplaying.INTENT_SLEEP_TIMER_END");
      intentFilter.addAction("action.mplaying.INTENT_SLEEP_TIMER_START");
      intentFilter.addAction("action.mplaying.INTENT_SLEEP_TIMER_CLOSE_APP");
      intentFilter.addAction("action.mplaying.INTENT_PLAYER_SIZE_CHANGED");
      intentFilter.addAction("action.mplaying.ACTION_REFESH_BOOKMARKS");
      intentFilter.addAction("action.mplaying.INTENT_HIDE_FLOATING_FOR_SHOW_ADS");
      intentFilter.addAction("action.mplaying.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE");

      intentFilter.addAction(Intent.ACTION_SCREEN_ON);
      intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
      registerReceiver(actionReceiver, intentFilter);
   }

   /**
    * Order matters: the managers must exist before anything reads preferences, the window and
    * views are created next, and the receiver is registered only after that, so broadcasts handled
    * through it find the views already bound.
    */
   public final void initService() {
      this.appContext = getApplicationContext();
      this.initManagers();
      this.addFloatingView();
      this.registerActionReceiver();
      this.isReady = true;
   }

   public final void initManagers() {
      floatingManager = new FloatingVideoManager(this);
      preferences = new PreferenceStore(this);
      historyManager = new PlaylistHistory(this);
      // Clearing the playing id and broadcasting the current track tells listeners that no track
      // is playing yet.
      preferences.setPlayingId("");
      this.sendBroadcast(new Intent("action.mplaying.INTENT_CURRENT_TRACK_PLAYING"));
      initHardwareReceiver();
   }

   /**
    * Creates the overlay window and its view tree; the root starts GONE, so the window is added
    * but nothing shows until it is made visible.
    */
   public final void addFloatingView() {
      this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
      this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
      int type;
      // Before Android O the phone window type is used; from O on, apps may only use
      // TYPE_APPLICATION_OVERLAY for windows drawn over other apps.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         type = WindowManager.LayoutParams.TYPE_PHONE;
      } else {
         type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      }
      // Not focusable, so keys keep going to the app underneath; not touch modal, so touches
      // outside the overlay reach other windows; shown over the lock screen; hardware accelerated
      // for video.
      this.windowParams = new WindowManager.LayoutParams(
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.WRAP_CONTENT,
              type,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                      | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
              PixelFormat.TRANSLUCENT
      );
      this.floatingRoot = (LinearLayout) this.inflater.inflate(R.layout.player_layout, null);
      this.playerRoot = this.floatingRoot.findViewById(R.id.layout_root_player);
      this.playerRoot.setOnClickListener(this);
      this.floatingRoot.setVisibility(View.GONE);
      // The window is added before bindViews runs, and later code calls updateViewLayout on
      // floatingRoot, which needs the view to be attached to the window manager already.
      this.windowManager.addView(this.floatingRoot, this.windowParams);
      this.bindViews(this.floatingRoot);
   }

   public final void bindViews(View view) {
      this.rootView = view.findViewById(R.id.view_root);
      this.blackView = view.findViewById(R.id.view_black);

      containerPlayer = view.findViewById(R.id.containerPlayer);

      progressBar = view.findViewById(R.id.progressBarPlayer);
      // The progress bar starts visible and the control panels start hidden, so the first frame
      // shows a loading state with no controls.
      progressBar.setVisibility(View.VISIBLE);

      centerLayout = view.findViewById(R.id.layout_center_player);
      centerLayout.setVisibility(View.GONE);

      topLayout = view.findViewById(R.id.layout_top_player);
      bottomLayout = view.findViewById(R.id.layout_bottom_player);
      topLayout.setVisibility(View.GONE);
      bottomLayout.setVisibility(View.GONE);
      view.findViewById(R.id.btn_close_player).setOnClickListener(this);
      backButton = view.findViewById(R.id.btn_back_player);
      backButton.setOnClickListener(this);
      shuffleButton = view.findViewById(R.id.btn_shuffle);
      shuffleButton.setOnClickListener(this);
      repeatButton = view.findViewById(R.id.btn_repeat);
      repeatButton.setOnClickListener(this);
      prevButton = view.findViewById(R.id.btn_prev_player);
      prevButton.setOnClickListener(this);
      nextButton = view.findViewById(R.id.btn_next_player);
      nextButton.setOnClickListener(this);
      playPauseButton = view.findViewById(R.id.btn_pause_play_player);
      playPauseButton.setOnClickListener(this);
      fullButton = view.findViewById(R.id.btn_full_player);
      fullButton.setOnClickListener(this);

      seekBar = view.findViewById(R.id.seekbar_player);
      seekBar.setOnSeekBarChangeListener(this);
      currentTimeText = view.findViewById(R.id.txt_current_time);
      totalTimeText = view.findViewById(R.id.txt_total_time);
      titleLandscapeText = view.findViewById(R.id.txt_title_landscape);
      authorLandscapeText = view.findViewById(R.id.txt_author_landscape);

      // Default floating size from resources; updateFloatSize replaces it with the size chosen in
      // preferences when the floating layout is applied.
      this.widthPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_width);
      this.heightPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_height);

      this.initWebView(view);
   }

   @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
   public final void initWebView(View view) {
      touchView = view.findViewById(R.id.viewTouch);
      this.webView = view.findViewById(R.id.webView);
      WebSettings ws = webView.getSettings();
      // JavaScript and DOM storage are needed for the player page; caching is off, so every page
      // load is fetched again.
      ws.setJavaScriptEnabled(true);
      ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
      // Lets the page start playback from script without a user tap on the WebView; the setter is
      // called only on API 17 and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         ws.setMediaPlaybackRequiresUserGesture(false);
      }
      ws.setDomStorageEnabled(true);
      ws.setUseWideViewPort(true);
      ws.setLoadWithOverviewMode(true);
      ws.setSupportZoom(false);
      ws.setBuiltInZoomControls(false);
      ws.setDisplayZoomControls(false);
      ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
      webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
      ws.setPluginState(WebSettings.PluginState.ON);
      webView.setWebViewClient(new PlayerWebViewClient());
      // The page reaches JsBridge through the global object named "PlayerJavaInterface"; that name
      // has to match what the player page calls.
      webView.addJavascriptInterface(new JsBridge(this), "PlayerJavaInterface");
      webView.setWebChromeClient(new PlayerWebChromeClient());
      // onTouch returns false, so the same gesture also produces a click, but onClick has no case
      // for this id and taps are handled inside onTouch.
      this.touchView.setOnClickListener(this);
      this.touchView.setOnTouchListener(this);
   }

   /**
    * shouldOverrideUrlLoading loads every requested URL in this same WebView and returns true, so
    * navigation never leaves the overlay for an external browser.
    */
   public class PlayerWebViewClient extends WebViewClient {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         view.loadUrl(url);
         return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
      }
   }

   class PlayerWebChromeClient extends WebChromeClient {
      @Override
      public Bitmap getDefaultVideoPoster() {
         Bitmap result = null;

         // Exceptions from the default poster lookup are swallowed and treated like a null result.
         try {
            result = super.getDefaultVideoPoster();
         } catch (Exception e) {

         }

         // Fall back to a tiny blank poster when the default one is unavailable
         if (null == result) {
            result = Bitmap.createBitmap(2, 1, Bitmap.Config.RGB_565);
         }

         return result;
      }

      @Override
      public void onShowCustomView(View view, CustomViewCallback callback) {
         super.onShowCustomView(view, callback);
      }
   }

   /**
    * Loads the player HTML from the raw resource with a fixed base URL, so relative URLs and the
    * page origin resolve against that host rather than an empty origin.
    */
   public final void loadPlayerPage() {
      this.webView.loadDataWithBaseURL("https://www.youtube.com", this.readPlayerHtml(), "text/html", "utf-8", null);
   }

   private class JsBridge {
      public PlayerService owner;

      public JsBridge(PlayerService service) {
         this.owner = service;
      }

      @JavascriptInterface
      public boolean isPreKitKat() {
         return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
      }

      @JavascriptInterface
      public void onPlayerReady() {
         // The ready flag is set before message 9 is posted, so by the time the handler loads the
         // current video, reloadVideo calls made afterwards also go through.
         isVideoReady = true;
         getHandler(PlayerService.this).sendEmptyMessage(9);
      }

      @JavascriptInterface
      public void onSizeScreen(int width, int height) {
      }

      @JavascriptInterface
      public void onPlayerStateChanged(int state) {
         // Player state changes are passed on as type 7 bundles to playerEventHandler, where
         // PlayerMessageCallback handles them.
         sendStateMessage(7, state, 0);
      }

      @JavascriptInterface
      public void onPlayerError(String error) {
         // Message 6 is queued before message 4, so the error toast appears and then the next
         // track starts, following the normal repeat and shuffle rules.
         getHandler(PlayerService.this).sendEmptyMessage(6);
         getHandler(PlayerService.this).sendEmptyMessage(4);
      }

      @JavascriptInterface
      public void onCurrentTimeChanged(long currentTime, long totalTime) {
         // Progress reports are taken only while there is a current video and its id still matches
         // the id last sent to loadVideo. This drops late reports from the previous or closed video.
         // Zero times are ignored.
         if (getCurrentVideoOf(PlayerService.this) != null && getCurrentVideoOf(PlayerService.this).getId().equals(getCurrentVideoId(PlayerService.this)) && currentTime > 0) {
            // Values are multiplied by 1000 to match seekToMillis, which divides by 1000 before
            // seeking. The cast binds before the multiply, so the product is computed in int.
            sendStateMessage(8, (int) currentTime * 1000, (int) totalTime * 1000);
         }
      }
   }

   /**
    * Reads the resource line by line, adding "\n" after each line, and returns an empty string if
    * anything fails, in which case an empty page is loaded.
    */
   public final String readPlayerHtml() {
      try {
         java.io.InputStream input = this.getResources().openRawResource(R.raw.player);
         BufferedReader reader = new BufferedReader(new java.io.InputStreamReader(input, "utf-8"));
         StringBuilder html = new StringBuilder();

         String line;
         while ((line = reader.readLine()) != null) {
            html.append(line).append("\n");
         }

         input.close();
         return html.toString();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return "";
   }

   /**
    * isPlaying changes only here; togglePlayPause reads it to choose between the pause and play
    * commands.
    */
   public final void setPlayState(boolean isPlay) {
      if (!isPlay) {
         isPlaying = false;
         playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_68dp);
      } else {
         isPlaying = true;
         playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_68dp);
      }
      updatePlayIcon();
   }

   public final void startFloating(boolean isPlaying) {
      // Same call as showFloatingVideo but with the current playing state and false as the third
      // argument.
      this.floatingManager.show(getCurrentVideo(), isPlaying, false);
   }

   /**
    * currentTime and duration are in milliseconds, as TimeFormatter receives them, and the raw
    * value becomes the seek bar progress so onStopTrackingTouch can send it to seekToMillis
    * unchanged.
    */
   public final void updateProgressUi(int currentTime) {
      this.currentTimeText.setText(TimeFormatter.formatTime(currentTime));
      this.totalTimeText.setText(TimeFormatter.formatTime(this.duration));
      this.seekBar.setProgress(currentTime);
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

   }

   public final void playNextTrackNow() {
      this.playNextTrack();
   }

   public final void playPreviousTrackNow() {
      this.playPreviousTrack();
   }


   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   /**
    * Seeks only when the finger is lifted, not while dragging. Example: progress 95000 shows that
    * time and calls seekToMillis(95000), which runs seekTo(95) in the page; the progress bar is
    * shown while the new position loads.
    */
   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      switch (seekBar.getId()) {
         case R.id.seekbar_player:
            currentTimeText.setText(TimeFormatter.formatTime(seekBar.getProgress()));
            this.seekToMillis(seekBar.getProgress());
            this.seekBar.setProgress(seekBar.getProgress());
            progressBar.setVisibility(View.VISIBLE);
            break;
      }
   }

   public final void sendTimerIntent(int timerTime) {
      // Zero and negative values are not broadcast.
      if (timerTime > 0) {
         Intent intent = new Intent("action.mplaying.INTENT_TIMER_SENDER");
         intent.putExtra("timer", timerTime);
         sendBroadcast(intent);
      }
   }

   public final void toggleShuffle() {
      if (preferences.isRandom()) {
         preferences.setRandom(false);
      } else {
         preferences.setRandom(true);
      }
      updateModeIcons();
   }

   /**
    * Cycles the repeat mode 0 → 1 → 2 → 0. Mode 1 replays the current track in playNextTrack and
    * playPreviousTrack, mode 2 wraps around at the playlist ends in playTrack, and mode 0 stops at
    * the ends.
    */
   public final void toggleRepeat() {
      if (preferences.getRepeat() == 2) {
         preferences.setRepeat(0);
      } else if (preferences.getRepeat() == 1) {
         preferences.setRepeat(2);
      } else {
         preferences.setRepeat(1);
      }
      updateModeIcons();
   }

   /**
    * Redraws both buttons from the stored preferences rather than from local fields, so the icons
    * also reflect changes made elsewhere.
    */
   public final void updateModeIcons() {
      // Shuffle
      if (preferences.isRandom()) {
         shuffleButton.setImageResource(R.drawable.ic_shuffle_enable_28dp);
      } else {
         shuffleButton.setImageResource(R.drawable.ic_shuffle_disable_28dp);
      }

      // Repeat
      if (preferences.getRepeat() == 2) {
         repeatButton.setImageResource(R.drawable.ic_repeat_all_28dp);
      } else if (preferences.getRepeat() == 1) {
         repeatButton.setImageResource(R.drawable.ic_repeat_one_28dp);
      } else {
         repeatButton.setImageResource(R.drawable.ic_repeat_none_28dp);
      }
   }

   public final void updatePlayIcon() {
      if (!isPlaying) {
         playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_68dp);
      } else {
         playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_68dp);
      }
   }

   /**
    * Repeat-one takes precedence over shuffle, and shuffle over sequential order. A random pick
    * may land on the current index again. Sequential order passes currentIndex + 1, which can
    * equal the size; for example with 3 tracks at index 2 it calls playTrack(3), and playTrack
    * decides whether to wrap.
    */
   public void playNextTrack() {
      if (playlist != null && playlist.size() > 0) {
         if (preferences.getRepeat() == 1) {
            playTrack(currentIndex);
         } else {
            if (preferences.isRandom()) {
               currentIndex = random.nextInt(playlist.size());
               playTrack(currentIndex);
            } else {
               playTrack(currentIndex + 1);
            }
         }
      }
   }

   /**
    * Mirror of playNextTrack; at index 0 the sequential step passes -1, which playTrack turns into
    * the last index only in repeat-all mode.
    */
   public void playPreviousTrack() {
      if (playlist != null && playlist.size() > 0) {
         if (preferences.getRepeat() == 1) {
            playTrack(currentIndex);
         } else {
            if (preferences.isRandom()) {
               currentIndex = random.nextInt(playlist.size());
               playTrack(currentIndex);
            } else {
               playTrack(currentIndex - 1);
            }
         }
      }
   }

   /**
    * Converts a buffered percentage into the seek bar's millisecond scale. Example: duration
    * 200000 and percent 25 give 25 * 200000 / 100 = 50000 as secondary progress.
    */
   public final void setBufferProgress(int percent) {
      int totalDuration = this.duration;
      int secondaryProgress = (percent * totalDuration) / 100;
      this.seekBar.setSecondaryProgress(secondaryProgress);
   }

   /**
    * Returns currentVideo only when the playlist is non-empty and currentIndex is inside it;
    * otherwise it returns a new empty VideoObject. currentVideo itself can still be null after
    * resetPlayer.
    */
   public VideoObject getCurrentVideo() {
      if (playlist != null && playlist.size() > 0 && currentIndex < playlist.size()) {
         return currentVideo;
      }
      return new VideoObject();
   }

   public final void loadCurrentVideo() {
      // An empty id is skipped, so the empty VideoObject from getCurrentVideo never reaches the
      // page.
      if (getCurrentVideo() != null && !TextUtils.isEmpty(getCurrentVideo().getId())) {
         loadWebVideo(getCurrentVideo().getId());
      }
   }

   public final void reloadVideo() {
      // Before the page reports ready, this returns without loading; message 9 then loads the
      // current video once onPlayerReady arrives.
      if (!isVideoReady) return;
      stopPlayback();
      if (currentVideo != null) {
         loadWebVideo(currentVideo.getId());
      }
   }

   public Context getContext() {
      return getApplicationContext();
   }

   /**
    * Packs a type and two ints into a Bundle; for type 8 the two ints are current and total time
    * in milliseconds, and for type 7 the first is the player state and the second is 0.
    */
   public void sendStateMessage(int messageType, int stateOrTime, int totalTime) {
      Message msg = new Message();
      Bundle data = new Bundle();
      data.putInt("message1", messageType);
      data.putInt("state", stateOrTime);
      data.putInt("totaltime", totalTime);
      msg.setData(data);
      playerEventHandler.sendMessage(msg);
   }

   /**
    * Reads the service through get(); when that returns null the message is dropped, so delayed
    * messages can arrive after the service is gone without touching it.
    */
   private static class PlayerHandler extends WeakHandler<PlayerService> {
      public PlayerHandler(PlayerService owner) {
         super(owner);
      }

      @Override
      public void handleMessage(Message msg) {
         PlayerService owner = this.get();

         if (owner == null) {
            return;
         }

         switch (msg.what) {
            case 1:
               owner.hideControls();
               break;
            case 4:
               playNextTrackOf(owner);
               break;
            case 5:
               break;
            case 6:
               Toast.makeText(getAppContext(owner), "Video error. Player will auto play next video!", Toast.LENGTH_SHORT).show();
               break;
            case 9:
               owner.blackView.setVisibility(View.GONE);
               loadCurrentVideoOf(owner);
               break;
         }
      }

   }

   public final void initHardwareReceiver() {
      // The null check makes repeated calls harmless; onDestroy stops the receiver and clears the
      // field, so a later call creates a new one.
      if (hardwareReceiver == null) {
         hardwareReceiver = new HardwareReceiver(this);
         hardwareReceiver.setListener(this);
         hardwareReceiver.start();
      }
   }

   /**
    * Scales by the screen's measured horizontal dpi (xdpi) over the 160 dpi baseline. Example: 80
    * dp at 320 xdpi gives round(80 * 2.0) = 160 px.
    */
   public int dpToPx(int dp) {
      DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
      return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
   }

   public void seekWebVideo(int time) {
      // Page commands are sent as javascript: URLs that call functions of the page loaded by
      // loadPlayerPage; Locale.US keeps the number in ASCII digits whatever the device locale.
      this.webView.loadUrl(String.format(Locale.US, "javascript:seekTo(%d)", time));
   }

   public void playWebVideo() {
      this.webView.loadUrl("javascript:playVideo();");
   }

   public void pauseWebVideo() {
      this.webView.loadUrl("javascript:pauseVideo();");
   }

   public void stopWebVideo() {
      this.webView.loadUrl("javascript:stopVideo();");
   }

   /**
    * Only sends the command to the page; isPlaying and the icon change later, when the new state
    * comes back through setPlayState.
    */
   public void togglePlayPause() {
      if (this.isPlaying) {
         pauseWebVideo();
      } else {
         playWebVideo();
      }
   }

   public final void showLockScreenDialog() {
      // Shown at most once until setDialogShown clears the flag, and never when the preference
      // checked by isScreenOff is set.
      if (!this.preferences.isScreenOff()) {
         if (!this.isDialogShown) {
            this.isDialogShown = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(appContext, R.style.AppCompatAlertDialogStyle));
            builder.setTitle("Oops");
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.oops_lock_screen_message));
            builder.setNegativeButton("Don't show again", new DontShowAgainListener(this));
            builder.setPositiveButton("Ok", new OkDialogListener(this));
            Dialog dialog = builder.create();
            int type;
            // A service has no activity window to attach a dialog to, so the dialog gets an
            // overlay window type: the system error type before Android O, the application overlay
            // type from O on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
               type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            } else {
               type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            dialog.getWindow().setType(type);
            dialog.show();
         }
      }
   }

   public final void sendScreenStateIntent(boolean isScreen) {
      Intent intent = new Intent("action.mplaying.INTENT_IS_SCREEN");
      intent.putExtra("isScreen", isScreen);
      sendBroadcast(intent);
   }

   public final void sendFullScreenIntent(boolean isScreen) {
      Intent intent = new Intent("action.mplaying.INTENT_CHANGE_FULL_SCREEN");
      intent.putExtra("full", isScreen);
      sendBroadcast(intent);
   }

   /**
    * Drags the overlay, snaps it to the bottom delete area, and turns short presses into taps.
    * Returning false leaves the event unconsumed, so the view's click listener still receives it.
    */
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      params = windowParams;
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            lastTouchTime = System.currentTimeMillis();
            // The delete target is shown only while floating; dragging in full screen moves the
            // window without it.
            if (!isFullScreen) {
               this.sendBroadcast(new Intent("action.mplaying.INTENT_SHOW_DELETE_FLOATING"));
            }
            this.dragStartX = params.x;
            this.dragStartY = params.y;
            this.dragStartRawX = event.getRawX();
            this.dragStartRawY = event.getRawY();
            break;

         case MotionEvent.ACTION_MOVE:
            // Position is start position plus the total finger travel. Example: start x 100 with
            // raw x going from 500 to 560 gives x = 160.
            params.x = this.dragStartX + (int) (event.getRawX() - this.dragStartRawX);
            params.y = this.dragStartY + (int) (event.getRawY() - this.dragStartRawY);
            windowManager.updateViewLayout(floatingRoot, params);
            // bottomY is the y offset from the screen centre at which the view's bottom edge meets
            // the screen bottom. Example: screen height 1920 and view height 300 give 960 - 150 =
            // 810. With 160 xdpi, the snap starts at y >= 810 - 80 = 730.
            int halfScreenHeight = (displayMetrics.heightPixels / 2);
            int bottomY = (halfScreenHeight - (v.getHeight() / 2));
            // Snap to the delete area when dragged close to the bottom edge
            if (params.y > 0 && params.y >= (bottomY - dpToPx(80))) {
               params.y = bottomY;
               if (!isFullScreen) {
                  this.sendBroadcast(new Intent("action.mplaying.INTENT_MOVE_TO_FLOATING_BOTTOM"));
                  isAtBottom = true;
               }
            } else {
               // Only positions below the centre line (y > 0) but above the snap zone clear the
               // bottom state; dragging above the centre leaves isAtBottom as it was.
               if (params.y > 0 && params.y < (bottomY - dpToPx(80))) {
                  if (!isFullScreen) {
                     this.sendBroadcast(new Intent("action.mplaying.INTENT_REMOVE_TO_FLOATING_BOTTOM"));
                     isAtBottom = false;
                  }
               }
            }
            break;

         case MotionEvent.ACTION_UP:
            // Release at the bottom resets the player: it hides the overlay if the activity is
            // running, otherwise it stops the service.
            if (!isFullScreen) {
               this.sendBroadcast(new Intent("action.mplaying.INTENT_HIDDEN_DELETE_FLOATING"));
               if (isAtBottom) {
                  resetPlayer(preferences.isActivityRunning());
                  isAtBottom = false;
               }
            }

            if (!isFullScreen) {
               // A short press counts as a click
               if (System.currentTimeMillis() - lastTouchTime < clickTimeout) {
                  // With the activity running, a tap switches to full screen by flag and
                  // broadcast; otherwise it marks the reserved flag and opens the activity.
                  if (preferences.isActivityRunning()) {
                     isFullScreen = true;
                     sendFullScreenIntent(true);
                  } else {
                     preferences.setReserved(true);
                     this.sendBroadcast(new Intent("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR"));
                     launchMainActivity();
                  }
               }
            } else {
               // In full screen a tap toggles the control panels instead.
               if (!isControlsVisible) {
                  showControls();
               } else {
                  hideControls();
               }
            }
            break;

         default:
            break;
      }

      return false;
   }

   @Override
   public void onHomeKeyPressed() {
      // Both branches leave full screen and apply the floating layout. Only when floating is
      // disabled (value 0 or less) is the player also reset. Activity-running is set to true
      // first, so resetPlayer(true) hides the overlay rather than stopping the service, and it is
      // set back to false at the end.
      if (preferences.getFloatEnabled() > 0) {
         preferences.setActivityRunning(true);
         preferences.setFloatStatus(this.floatingState);
         isFullScreen = false;
         preferences.setReserved(false);
         this.sendBroadcast(new Intent("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR"));
         applyLayout();
      } else {
         preferences.setActivityRunning(true);
         preferences.setFloatStatus(this.floatingState);
         isFullScreen = false;
         preferences.setReserved(false);
         this.sendBroadcast(new Intent("action.mplaying.INTENT_CHANGE_STATUSBAR_COLOR"));
         applyLayout();
         resetPlayer(preferences.isActivityRunning());
      }
      preferences.setActivityRunning(false);
   }

   @Override
   public void onScreenOff() {
   }

   public final void launchMainActivity() {
      Log.e("PlayerService", "intentActivity()---> : " + preferences.isActivityRunning());
      // NEW_TASK is needed to start an activity from a service context, and SINGLE_TOP reuses an
      // instance already on top of its task instead of stacking a new one.
      if (!preferences.isActivityRunning()) {
         Intent mainActivity = new Intent(this, MainActivity.class);
         mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         getApplicationContext().startActivity(mainActivity);
      }
   }

   /**
    * Clears the video and moves the window back to the centre at offset 0,0, so a later show
    * starts from a known position. With true the overlay is only hidden; with false the service
    * stops itself. In both cases page playback is stopped, the floating manager is closed and an
    * empty playing id is broadcast.
    */
   public final void resetPlayer(boolean isActivityRunning) {
      currentVideo = null;
      hasVideo = false;
      windowParams.gravity = Gravity.CENTER;
      windowParams.x = 0;
      windowParams.y = 0;
      windowManager.updateViewLayout(floatingRoot, windowParams);
      preferences.setReserved(false);
      if (isActivityRunning) {
         floatingRoot.setVisibility(View.GONE);
      } else {
         stopServiceSelf();
      }
      preferences.setServices(false);
      onVideoCleared();
      closeFloatingManager();
      preferences.setPlayingId("");
      this.sendBroadcast(new Intent("action.mplaying.INTENT_CURRENT_TRACK_PLAYING"));
   }

   public final void updateFloatSize() {
      // Preference values 0 to 3 select small, default, medium and large sizes; any other value
      // keeps the size from the previous call or from bindViews.
      if (preferences.getFloatingSize() == 0) {
         this.widthPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_small);
         this.heightPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_small);
      } else if (preferences.getFloatingSize() == 1) {
         this.widthPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_width);
         this.heightPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_height);
      } else if (preferences.getFloatingSize() == 2) {
         this.widthPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_medium);
         this.heightPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_medium);
      } else if (preferences.getFloatingSize() == 3) {
         this.widthPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_width_large);
         this.heightPopup = getResources().getDimensionPixelSize(R.dimen.floating_drag_height_large);
      }
   }

   /**
    * Writes the size into windowParams and pushes it to the attached window at once.
    */
   public final void setWindowSize(int width, int height) {
      windowParams.width = width;
      windowParams.height = height;
      windowManager.updateViewLayout(floatingRoot, windowParams);
   }

   public void closeFloatingManager() {
      this.floatingManager.close();
   }

   public void stopPlayback() {
      stopWebVideo();
   }

   public void onVideoCleared() {
      stopPlayback();
   }

   public final void onVideoStarted() {
      // Requires currentVideo to be set; playTrack assigns it just before calling this. History is
      // written before the playing id is broadcast, so listeners that refresh on
      // ACTION_REFRESH_HISTORY already see the entry.
      recordHistory();
      preferences.setPlayingId(currentVideo.getId());
      this.sendBroadcast(new Intent("action.mplaying.INTENT_CURRENT_TRACK_PLAYING"));
      updateVideoInfo();
      updateModeIcons();
      // In landscape the auto-hide timer is restarted for the new track; in portrait any pending
      // hide is cancelled, because no controls are shown there.
      if (this.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         handler.removeMessages(1);
         handler.sendEmptyMessageDelayed(1, controlsHideDelay);
      } else {
         handler.removeMessages(1);
      }

   }

   public void recordHistory() {
      // Stamps the video with a running play counter kept in preferences, then updates the history
      // entry or adds it. Example: counter 7 stores 7 on the video and saves 8, so later plays
      // always get larger numbers.
      getCurrentVideo().setCommentCount(preferences.getCountHistory());
      if (historyManager.contains(getCurrentVideo().getId())) {
         historyManager.update(getCurrentVideo());
      } else {
         historyManager.add(getCurrentVideo());
      }
      preferences.setCountHistory(preferences.getCountHistory() + 1);
      this.sendBroadcast(new Intent("action.mplaying.ACTION_REFRESH_HISTORY"));
   }

   public final void updateVideoInfo() {
      titleLandscapeText.setText(currentVideo.getChannelName());
      authorLandscapeText.setText(currentVideo.getPublishedAt());
      // Times, progress and icon are reset to a stopped state until the page reports progress and
      // a playing state for the new video.
      currentTimeText.setText("00:00");
      totalTimeText.setText("00:00");
      seekBar.setProgress(0);
      playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_68dp);
   }

   public void showFloatingVideo() {
      this.floatingManager.show(getCurrentVideo(), true, true);
   }

   public void seekToMillis(int time) {
      // Integer division drops the sub-second part; for example 1999 ms seeks to second 1.
      seekWebVideo(time / 1000);
   }

   public void showToast(String message) {
      Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
   }

   /**
    * Only -1 and playlist.size() are handled as out-of-range. In repeat-all mode (2) they wrap to
    * the last or first index and recurse once; in other modes the call returns without changing
    * currentIndex, so playback stops at the end. Example: 3 tracks, index 3, repeat 2 →
    * currentIndex 0 → playTrack(0).
    */
   public void playTrack(int index) {
      if (index < 0) {
         if (preferences.getRepeat() == 2) {
            currentIndex = playlist.size() - 1;
            playTrack(currentIndex);
         }
         return;
      }
      if (index == playlist.size()) {
         if (preferences.getRepeat() == 2) {
            currentIndex = 0;
            playTrack(currentIndex);
         }
         return;
      }

      // Order matters: currentVideo must be set before onVideoStarted reads it, and reloadVideo
      // then sends its id to the page if the page is ready.
      currentVideo = playlist.get(index);
      currentIndex = index;
      this.onVideoStarted();
      this.reloadVideo();
      hasVideo = true;
      updateFloatingState();
   }

   public void updateFloatingState() {
      // Nothing is shown until a track has started; after pauseForScreenOff the video variant is
      // shown instead of the normal one.
      if (hasVideo) {
         if (!isAutoClosing) {
            if (isPlaying) {
               startFloating(true);
            } else {
               startFloating(false);
            }
         } else {
            showFloatingVideo();
         }
      }
   }

   public void cancelSleepTimer() {
      // The task is only flagged: its thread keeps sleeping, but when it wakes it sees the flag
      // and skips the close broadcast.
      if (this.sleepTimer != null) {
         this.sleepTimer.setCancelled(true);
         this.sleepTimer = null;
         isSleepTimerOn = false;
      }
   }

   public void stopServiceSelf() {
      stopPlayback();
      stopSelf();
   }

   public final void showAutoCloseToast() {
      // Minutes come from integer division. Example: 1800000 ms shows 30 minutes, and 90000 ms
      // shows 1. A notice task is then posted to uiHandler after one second.
      autoCloseMillis = preferences.getTimeSleep();
      Toast.makeText(getApplicationContext(), "The app will auto close in about " + toMinutes(autoCloseMillis) + " minutes from now!", Toast.LENGTH_SHORT)
              .show();
      uiHandler.postDelayed(new AutoCloseNoticeTask(this), 1000L);
   }

   public int toMinutes(int milliseconds) {
      return milliseconds / 60 / 1000;
   }

   /**
    * Waits on its own thread, so the main thread is never blocked. When it wakes, it closes the
    * app only if it was not cancelled and the sleep preference is still enabled, clearing that
    * preference first so the close is sent once. An interrupt ends the wait early and leads into
    * the same checks.
    */
   private class SleepTimerTask implements Runnable {
      public long durationMillis;
      public boolean cancelled = false;

      public SleepTimerTask(long milliseconds) {
         this.durationMillis = milliseconds;
      }

      @Override
      public void run() {
         try {
            Thread.sleep(this.durationMillis);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if (!cancelled) {
            if (getPreferences(PlayerService.this).isSleepEnabled()) {
               getPreferences(PlayerService.this).setSleepEnabled(false);
               PlayerService.this.sendBroadcast(new Intent("action.mplaying.INTENT_SLEEP_TIMER_CLOSE_APP"));
            }
         }
      }

      public void setCancelled(boolean cancelled) {
         this.cancelled = cancelled;
      }
   }

   public final void startSleepTimer() {
      if (this.sleepTimer != null) {
         this.sleepTimer.setCancelled(true);
         this.sleepTimer = null;
      }
      // Removing every pending uiHandler callback drops earlier auto-close notices before
      // showAutoCloseToast posts a new one.
      uiHandler.removeCallbacksAndMessages(null);
      isSleepTimerOn = true;
      showAutoCloseToast();
      int time = preferences.getTimeSleep();
      // The toast is shown whatever the duration, but a timer thread starts only for durations
      // above 1000 ms.
      if (time > 1000) {
         this.sleepTimer = new SleepTimerTask(time);
         this.sleepThread = new Thread(this.sleepTimer);
         sleepThread.start();
      }
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Initialising here means onBind finds isReady already true and returns the binder without
      // building a second window.
      this.initService();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Resetting first stops page playback and clears the shared preferences state before the
      // receiver and the window are taken down.
      resetPlayer(false);
      try {
         // Unregistering is wrapped because it throws if the receiver is not registered; the error
         // is printed and shutdown goes on.
         if (this.actionReceiver != null) {
            this.unregisterReceiver(this.actionReceiver);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      if (this.floatingRoot != null) {
         this.windowManager.removeView(this.floatingRoot);
      }
      stopService(new Intent(this, ServiceFloating.class));
      preferences.setServices(false);
      closeFloatingManager();
      hardwareReceiver.stop();
      hardwareReceiver = null;
   }

   public void loadWebVideo(String videoId) {
      // The id is recorded before the command is sent, so progress reports for the new video pass
      // the check in onCurrentTimeChanged and reports from the previous one are dropped.
      this.currentVideoId = videoId;
      this.webView.loadUrl(String.format(Locale.US, "javascript:loadVideo(%s);", toJsStringLiteral(String.valueOf(videoId))));
   }

   private static String toJsStringLiteral(String value) {
      StringBuilder sb = new StringBuilder("\"");
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_') {
            sb.append(c);
         } else {
            sb.append(String.format(Locale.US, "\\u%04x", (int) c));
         }
      }
      return sb.append('"').toString();
   }

   /**
    * Static accessors used by the separate receiver, callback and task classes; the setters return
    * the value they assign.
    */
   public static ArrayList setPlaylistOf(PlayerService self, ArrayList playlist) {
      return self.playlist = playlist;
   }

   public static void playPreviousTrackOf(PlayerService self) {
      self.playPreviousTrackNow();
   }

   public static void playNextTrackOf(PlayerService self) {
      self.playNextTrackNow();
   }

   public static void startSleepTimerOf(PlayerService self) {
      self.startSleepTimer();
   }

   public static int setIndexOf(PlayerService self, int index) {
      return self.currentIndex = index;
   }

   public static int getCurrentIndex(PlayerService self) {
      return self.currentIndex;
   }

   public static VideoObject getCurrentVideoOf(PlayerService self) {
      return self.currentVideo;
   }

   public static void pauseForScreenOffOf(PlayerService self) {
      self.pauseForScreenOff();
   }

   public final void pauseForScreenOff() {
      // Acts only while playing and when the preference read by getIsHd is 0 or less: it marks
      // auto-closing, shows the lock screen dialog, pauses the page and switches the floating
      // display to the video variant.
      if (this.preferences.getIsHd() <= 0 && isPlaying) {
         this.isAutoClosing = true;
         showLockScreenDialog();
         this.pauseWebVideo();
         this.updateFloatingState();
      }
   }

   public static boolean setHiddenForAds(PlayerService self, boolean hiddenForAds) {
      return self.isHiddenForAds = hiddenForAds;
   }

   public static boolean isHiddenForAdsOf(PlayerService self) {
      return self.isHiddenForAds;
   }

   public static Context getAppContext(PlayerService self) {
      return self.appContext;
   }

   public static boolean isSleepTimerOn(PlayerService self) {
      return self.isSleepTimerOn;
   }

   public static int setDurationOf(PlayerService self, int duration) {
      return self.duration = duration;
   }

   public static void updateProgressOf(PlayerService self, int currentTime) {
      self.updateProgressUi(currentTime);
   }

   public static ProgressBar getProgressBar(PlayerService self) {
      return self.progressBar;
   }

   public static void sendTimerIntentOf(PlayerService self, int timeLeft) {
      self.sendTimerIntent(timeLeft);
   }

   public static boolean setFullScreenFlag(PlayerService self, boolean fullScreen) {
      return self.isFullScreen = fullScreen;
   }

   public static void sendFullScreenIntentOf(PlayerService self, boolean fullScreen) {
      self.sendFullScreenIntent(fullScreen);
   }

   public static void resetPlayerOf(PlayerService self, boolean isActivityRunning) {
      self.resetPlayer(isActivityRunning);
   }

   public static void setPlayStateOf(PlayerService self, boolean isPlay) {
      self.setPlayState(isPlay);
   }

   public static void refreshLayoutOf(PlayerService self) {
      self.applyLayout();
   }

   /**
    * Loading the page leads to onPlayerReady, and from there through message 9 to loading the
    * current video.
    */
   public static void loadPageOf(PlayerService self) {
      self.loadPlayerPage();
   }

   public static boolean setVideoReady(PlayerService self, boolean ready) {
      return self.isVideoReady = ready;
   }

   public static void loadCurrentVideoOf(PlayerService self) {
      self.loadCurrentVideo();
   }

   public static String getCurrentVideoId(PlayerService self) {
      return self.currentVideoId;
   }

   public static int getDuration(PlayerService self) {
      return self.duration;
   }

   public static void setBufferProgressOf(PlayerService self, int percent) {
      self.setBufferProgress(percent);
   }

   public static int getFloatingState(PlayerService self) {
      return self.floatingState;
   }

   /**
    * Clearing this flag lets showLockScreenDialog show its dialog again.
    */
   public static boolean setDialogShown(PlayerService self, boolean shown) {
      return self.isDialogShown = shown;
   }

   public static LinearLayout getFloatingRoot(PlayerService self) {
      return self.floatingRoot;
   }

   public static PreferenceStore getPreferences(PlayerService self) {
      return self.preferences;
   }

   public static Handler getHandler(PlayerService self) {
      return self.handler;
   }

   public static SeekBar getSeekBar(PlayerService self) {
      return self.seekBar;
   }

   public static boolean isVideoReady(PlayerService self) {
      return self.isVideoReady;
   }
}
