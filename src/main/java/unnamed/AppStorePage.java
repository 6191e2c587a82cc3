package unnamed;

import android.content.Context;

/**
 * The app's store page, where it is shared from and rated.
 */
public class AppStorePage {
    public static String urlOf(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
