package unnamed;

import java.util.Locale;

/**
 * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
public class TimeFormatter {

    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
