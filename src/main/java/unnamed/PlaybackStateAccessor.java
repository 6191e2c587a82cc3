/*
 * Static getters that take an untyped Object, cast it to the platform PlaybackState or
 * PlaybackState.CustomAction, and return one property, so callers can hold these objects as
 * Object. Another type throws ClassCastException, and null throws NullPointerException.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public class PlaybackStateAccessor {
    public static long getActions(Object playbackState) {
        // A bit mask of PlaybackState.ACTION_* flags.
        return ((PlaybackState) playbackState).getActions();
    }

    public static long getActiveQueueItemId(Object playbackState) {
        return ((PlaybackState) playbackState).getActiveQueueItemId();
    }

    public static long getBufferedPosition(Object playbackState) {
        return ((PlaybackState) playbackState).getBufferedPosition();
    }

    public static List<Object> getCustomActions(Object playbackState) {
        // The unchecked raw cast retypes the returned list without converting it; its elements
        // remain CustomAction objects, which is what CustomActionAccessor expects.
        return (List) ((PlaybackState) playbackState).getCustomActions();
    }

    public static CharSequence getErrorMessage(Object playbackState) {
        return ((PlaybackState) playbackState).getErrorMessage();
    }

    public static long getLastPositionUpdateTime(Object playbackState) {
        return ((PlaybackState) playbackState).getLastPositionUpdateTime();
    }

    public static float getPlaybackSpeed(Object playbackState) {
        return ((PlaybackState) playbackState).getPlaybackSpeed();
    }

    public static long getPosition(Object playbackState) {
        return ((PlaybackState) playbackState).getPosition();
    }

    public static int getState(Object playbackState) {
        return ((PlaybackState) playbackState).getState();
    }

    /**
     * The same cast-and-get pattern for elements of the getCustomActions list.
     */
    public static final class CustomActionAccessor {
        public static String getAction(Object customAction) {
            return ((PlaybackState.CustomAction) customAction).getAction();
        }

        public static Bundle getExtras(Object customAction) {
            return ((PlaybackState.CustomAction) customAction).getExtras();
        }

        public static int getIcon(Object customAction) {
            return ((PlaybackState.CustomAction) customAction).getIcon();
        }

        public static CharSequence getName(Object customAction) {
            return ((PlaybackState.CustomAction) customAction).getName();
        }
    }
}
