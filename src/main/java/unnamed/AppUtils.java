/*
 * Static helpers for the app's screens: runtime permission requests, connectivity and screen
 * checks, text and number formatting, Base64 decoding, a player size dialog, and intents for
 * viewing, sharing and feedback. Most methods stand alone, with a few links: decodeBase64Text
 * calls stripMarker first, showPlayerSizeDialog gets its window type from getOverlayWindowType,
 * and broadcastVideoList checks isNetworkConnected before sending anything. The public static
 * fields are mutable settings read by the permission and compact-count methods, so changing them
 * changes those results everywhere.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenletra.playing.R;
import com.zenletra.playing.model.VideoObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    /**
     * Each permission request gets its own code, 11 for network state and 12 for storage, so a
     * result callback can tell which request answered.
     */
    public static int networkPermissionRequestCode = 11;
    public static int storagePermissionRequestCode = 12;
    /**
     * formatCompactCount picks an entry by dividing the engineering exponent by three: exponent 0
     * gives no suffix, 3 gives K and 6 gives M, up to 12 for T.
     */
    public static String[] countSuffixes = {"", "K", "M", "B", "T"};
    /**
     * This is the longest compact string formatCompactCount keeps, suffix included.
     */
    public static int maxCompactLength = 4;

    /**
     * Each permission is checked separately and requested only if it is not granted, so this can
     * issue up to two separate requests.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void requestNetworkAndStoragePermissions(Activity activity) {
        boolean haveNetworkPermission =
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED);
        if (!haveNetworkPermission)
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                    networkPermissionRequestCode);

        boolean haveStoragePermission =
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED);
        if (!haveStoragePermission)
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    storagePermissionRequestCode);
    }

    public static void openUrl(final Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Returns true at the first network in the CONNECTED state. A missing service, a null array or
     * an empty array all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null)
            return false;

        NetworkInfo[] info = conMgr.getAllNetworkInfo();

        if (info == null)
            return false;

        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED)
                return true;
        }
        return false;
    }

    /**
     * Masks out the screen-size bits of the configuration. LARGE and XLARGE pass the comparison,
     * so both count as tablets, while SMALL and NORMAL do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Splits on commas and picks one part uniformly at random; with no comma the input comes back
     * unchanged. split drops trailing empty parts, so "a," yields one part and is returned whole
     * as "a,".
     */
    public static String pickRandomPart(String input) {
        String[] parts = input.split(",");
        if (parts.length > 1) {
            int ran = new Random().nextInt(parts.length);
            return parts[ran];
        }
        return input;
    }

    /**
     * Replaces every s28 with s100, and null passes through as null.
     */
    public static String upgradeThumbnailSize(String input) {
        if (input != null && input.contains("s28"))
            input = input.replaceAll("s28", "s100");
        return input;
    }

    /**
     * Removes every occurrence of a fixed marker substring, which decodeBase64Text does before
     * decoding.
     */
    public static String stripMarker(String input) {
        return input.replaceAll("Wa8S", "");
    }

    /**
     * Groups digits with the default locale's separator, and the trailing 0 keeps zero as "0". In
     * an English locale 1234567 becomes "1,234,567".
     */
    public static String formatWithCommas(final long count) {
        return new DecimalFormat("#,###,##0").format(count);
    }

    /**
     * Form-encodes as UTF-8: "a b&c" gives "a+b%26c". If encoding fails, the input is returned
     * unchanged. The result is logged on every call.
     */
    public static String urlEncode(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("Utils", "encodeStringURL()--->str encode : " + str);
        return str;
    }

    /**
     * Scales by the physical horizontal dpi over the 160 dpi baseline and rounds, so 10 dp at an
     * xdpi of 320 gives 20.
     */
    public static int dpToPixels(Activity activity, int dp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Builds a single-choice list of four sizes and marks the stored size index both in the list
     * view and in the adapter. The adapter, store and activity go to the Ok listener; Cancel has
     * no listener and only closes the dialog.
     */
    public static void showPlayerSizeDialog(final Activity activity) {
        final PreferenceStore prefs = new PreferenceStore(activity);
        final String[] sizes = new String[]{"Small", "Normal", "Medium", "Large"};

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialog_Custom_Dark));
        ListView lv = new ListView(activity);
        lv.setDividerHeight(0);
        final SingleChoiceAdapter adapter = new SingleChoiceAdapter(activity, sizes);
        lv.setAdapter(adapter);
        lv.setItemsCanFocus(true);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new PlayerSizeItemClickListener(adapter));
        // The stored size is used as a position in sizes, so it must be 0 to 3 to match an item.
        lv.setItemChecked(prefs.getFloatingSize(), true);

        builder.setView(lv);
        builder.setTitle("Player Size");
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Ok", new PlayerSizeConfirmListener(adapter, prefs, activity));
        adapter.setSelectedPosition(prefs.getFloatingSize());

        Dialog dialog = builder.create();
        // The window type must be set before show. The overlay types need the app to be allowed to
        // draw over other apps.
        dialog.getWindow().setType(AppUtils.getOverlayWindowType());
        dialog.show();
    }

    /**
     * A ColorStateList uses the first state set that matches, so order matters here. Checked,
     * selected and activated map to red, and the empty set, which matches anything, must stay last
     * as the gray default.
     */
    public static ColorStateList createCheckableColors(Context context) {
        PreferenceStore prefs = new PreferenceStore(context);
        int gray = Color.GRAY;

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_activated},
                new int[]{},
        };
        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.red),
                ContextCompat.getColor(context, R.color.red),
                ContextCompat.getColor(context, R.color.red),
                gray,
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Formats in engineering notation, swaps the exponent digit for a suffix, then trims. 5821
     * becomes 5.821E3, then 5.821K, and trimming gives 5.82K, then 5.8K. 10500 becomes 10.5K, then
     * 10.K, and the bare-point check trims it to 10K. 999 keeps exponent 0 and gets no suffix.
     */
    public static String formatCompactCount(final long amount) {
        DecimalFormat decimalFormat = new DecimalFormat("##0E0");
        String formatted = decimalFormat.format(amount);
        // The last character is the single exponent digit, and dividing it by three gives the
        // suffix index.
        formatted = formatted.replaceAll("E[0-9]", countSuffixes[Character.getNumericValue(formatted.charAt(formatted.length() - 1)) / 3]);

        // Each pass drops the character just before the suffix. The loop stops once the string
        // fits and no longer ends in a bare point followed by a letter.
        while (formatted.length() > maxCompactLength || formatted.matches("[0-9]+\\.[A-Z]")) {
            formatted = formatted.substring(0, formatted.length() - 2) + formatted.substring(formatted.length() - 1);
        }

        return formatted;
    }

    /**
     * Parses a UTC timestamp without a zone and states its age in the largest fitting unit,
     * counting months as 30 days and years as 360. Null or empty input gives null, and unparseable
     * input is returned as given. At 90000 seconds hour is 25 and day is 1, giving "1 day ago".
     * Weeks are tested before months, so 30 days gives "4 weeks ago" and 35 days gives "1 month
     * ago".
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeAgo(String given) {
        if (!TextUtils.isEmpty(given)) {
            String ret = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = sdf.parse(given);
            } catch (ParseException e) {
                e.printStackTrace();
                return given;
            }

            Date now = new Date();
            long diff = TimeUnit.MILLISECONDS.toSeconds(now.getTime() - date.getTime());
            long second = diff;
            long minute = diff / 60;
            long hour = second / 60 / 60;
            long day = hour / 24;
            long week = diff / 60 / 60 / 24 / 7;
            long month = diff / 60 / 60 / 24 / 30;
            long year = diff / 60 / 60 / 24 / 30 / 12;

            if (second < 60)
                ret = second + " seconds ago";
            else if (minute < 60)
                ret = minute + " " + (minute > 1 ? "minutes" : "minute") + " ago";
            else if (hour < 24)
                ret = hour + " " + (hour > 1 ? "hours" : "hour") + " ago";
            else if (day < 7)
                ret = day + " " + (day > 1 ? "days" : "day") + " ago";
            else if (week < 5)
                ret = week + " " + (week > 1 ? "weeks" : "week") + " ago";
            else if (month < 12)
                ret = month + " " + (month > 1 ? "months" : "month") + " ago";
            else
                ret = year + " " + (year > 1 ? "years" : "year") + " ago";

            return ret;
        }
        return null;
    }

    /**
     * Looks up the platform status bar dimension by name. getIdentifier returns 0 when the
     * dimension is absent, and the height then stays 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Any failure, such as malformed Base64, yields an empty string, not null.
     */
    public static String decodeBase64Text(String input) {
        try {
            input = stripMarker(input);
            byte[] data = Base64.decode(input, Base64.DEFAULT);
            input = new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            input = "";
        }
        return input;
    }

    /**
     * With no connection, only a toast is shown and nothing is sent. Lists of up to 160 go out
     * whole with their index. Above that the threshold is the size minus 50. With 200 videos it is
     * 150: index 170 sends items 120 to 170 at position 50, and index 10 sends items 10 to 60 at
     * position 0. MainFragment listens for this list action, and a second, separate broadcast
     * follows.
     */
    public static void broadcastVideoList(Activity activity, ArrayList<VideoObject> videos, int selectedIndex) {
        if (!AppUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Long lists are cut down to a window of 51 items around the selected one
        ArrayList<VideoObject> list = new ArrayList<>();
        int size = videos.size();
        if (size > 160) {
            size -= 50;
            if (selectedIndex >= size) {
                for (int i = selectedIndex - 50; i <= selectedIndex; i++) {
                    list.add(videos.get(i));
                }
            } else if (selectedIndex <= size) {
                for (int i = selectedIndex; i <= selectedIndex + 50; i++) {
                    list.add(videos.get(i));
                }
            }
            videos = list;
            // The selected item ends a backward window and starts a forward one.
            selectedIndex = selectedIndex >= size ? 50 : 0;
        }

        Intent intent = new Intent("action.mplaying.ACTION_ITEM_LISTVIEW_CLICKED");
        intent.putParcelableArrayListExtra("videoLists", videos);
        intent.putExtra("videoPosition", selectedIndex);
        activity.sendBroadcast(intent);
        activity.sendBroadcast(new Intent("action.mplaying.INTENT_HIDDEN_ADS_WHEN_PLAYING"));
    }

    /**
     * Uses reflection on private TextView fields: reads the cursor drawable resource, tints it
     * with SRC_IN, and stores that drawable twice in the editor's cursor array. If a field is
     * absent or inaccessible, the exception is swallowed and the cursor keeps its look.
     */
    public static void setCursorColor(EditText editText, int color) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int mCursorDrawableRes = f.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            final Drawable drawable = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            final Drawable[] drawables = {drawable, drawable};
            Field f2 = editor.getClass().getDeclaredField("mCursorDrawable");
            f2.setAccessible(true);
            f2.set(editor, drawables);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends a watch-page link built from the video id as plain text through a chooser. The
     * new-task flag lets a non-activity context start it.
     */
    public static void shareVideo(Context context, VideoObject video) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("https://www.youtube.com/watch?v=%s", video.getId()));
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, "Complete With");
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * showPlayerSizeDialog uses this: below Android O it returns the system alert type, and from O
     * on the application overlay type.
     */
    public static int getOverlayWindowType() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Opens a mail composer for a fixed mailto address. The subject comes from the app name string
     * resource and the body is empty.
     */
    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.setData(Uri.parse("mailto:feedback@app.example"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Integer math truncates: 1920 gives 1080 and 100 gives 56.
     */
    public static int scaleTo720p(int width) {
        return width * 720 / 1280;
    }

    /**
     * Uses the logical display density, unlike dpToPixels, so 10 dip at density 2.0 gives 20.
     */
    public static int dipToPixels(Context context, int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics));
    }
}
