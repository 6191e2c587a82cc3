/*
 * Starts a local API server before the class and stops it after, and points the app at it through
 * StubServerApplication.serverUrl. The test then launches MainActivity from the launcher intent
 * and creates and starts each service the launch requested. It runs the main looper for a while,
 * draws the window into a PNG and prints a text outline of what is visible.
 */
package com.zenletra.playing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiStubServer;

/**
 * The app's start in its host (README): the stand-in API server comes up and the app's server
 * setting points at it, the overlay permission is granted as the device would, Robolectric creates
 * MyApplication and launches MainActivity from the launcher intent, the services it asks for are
 * started, and the screen is saved as target/app-start.png and described on standard output.
 * Run by name only; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Shared by the single test; created in startServer and stopped in stopServer.
     */
    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiStubServer();
        // start returns the server's address, which is stored here before the test method runs.
        StubServerApplication.serverUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lets the app behave as though the overlay permission were granted.
        ShadowSettings.setCanDrawOverlays(true);
        // Runs main-looper work for two seconds so that tasks queued when the application starts
        // can finish before the launch.
        settle(2000);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent service;
        // Robolectric only records startService calls. Each recorded intent is turned into a real
        // service here, created and given one start command with flags 0 and startId 1, until no
        // recorded intent is left.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(serviceClass(service), service).create().startCommand(0, 1);
        }
        settle(3000);

        View screen = activity.getWindow().getDecorView();
        // Needs a laid-out window: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        // Creates target if it is missing; mkdirs just returns false when it already exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("== Started " + activity.getTitle() + " against " + StubServerApplication.serverUrl);
        System.out.println("Screen saved: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        StringBuilder pages = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // The checked item is wrapped in brackets; with three items A, B and C and the second
            // checked, this yields " A [B] C".
            pages.append(menu.getItem(i).isChecked() ? " [" + menu.getItem(i).getTitle() + "]" : " " + menu.getItem(i).getTitle());
        }
        System.out.println("Bottom navigation:" + pages);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        System.out.println("Page shown: " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount());
        // getChildAt takes a child index; when no child has that index the whole pager is
        // described instead.
        View page = pager.getChildAt(pager.getCurrentItem());
        describe(page != null ? page : pager, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog on top: " + (dialog != null && dialog.isShowing() ? "yes" : "none"));
    }

    /**
     * Prints visible views depth first, adding two spaces of indent per level. A view that is not
     * VISIBLE is skipped along with its whole subtree. A RecyclerView prints its adapter's row
     * count, and a TextView with empty text prints nothing.
     */
    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "list with " + ((RecyclerView) view).getAdapter().getItemCount() + " rows:");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Service> serviceClass(Intent intent) throws ClassNotFoundException {
        // Relies on the recorded intent being explicit, since its component supplies the service
        // class name.
        return (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Sleeps in 50 ms steps so work posted from other threads, such as network callbacks, can
     * reach the main looper between idles; the wait runs on wall-clock time.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
