package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

/**
 * Static accessors that take Object, so callers need not refer to PlaybackState directly. Each
 * argument must be a PlaybackState, or the cast throws ClassCastException.
 */
public class PlaybackStateAccessor {
    public static long getActions2(Object picture) {
        return ((PlaybackState) picture).getActions();
    }

    public static long getActiveQueueItemId2(Object picture) {
        return ((PlaybackState) picture).getActiveQueueItemId();
    }

    public static long getBufferedPosition2(Object picture) {
        return ((PlaybackState) picture).getBufferedPosition();
    }

    /**
     * The unchecked cast exposes the platform list as List<Object>. Its elements are
     * PlaybackState.CustomAction and are meant for CustomActionAccessor.
     */
    public static List<Object> getCustomActions2(Object picture) {
        return (List) (Object) ((PlaybackState) picture).getCustomActions();
    }

    public static CharSequence getErrorMessage2(Object picture) {
        return ((PlaybackState) picture).getErrorMessage();
    }

    public static long getLastPositionUpdateTime2(Object picture) {
        return ((PlaybackState) picture).getLastPositionUpdateTime();
    }

    public static float getPlaybackSpeed2(Object picture) {
        return ((PlaybackState) picture).getPlaybackSpeed();
    }

    public static long getPosition2(Object picture) {
        return ((PlaybackState) picture).getPosition();
    }

    public static int getState2(Object picture) {
        return ((PlaybackState) picture).getState();
    }

    /**
     * Same pattern for PlaybackState.CustomAction. Arguments of any other type throw
     * ClassCastException.
     */
    public static final class CustomActionAccessor {
        public static String getAction2(Object picture) {
            return ((PlaybackState.CustomAction) picture).getAction();
        }

        public static Bundle getExtras2(Object picture) {
            return ((PlaybackState.CustomAction) picture).getExtras();
        }

        public static int getIcon2(Object picture) {
            return ((PlaybackState.CustomAction) picture).getIcon();
        }

        public static CharSequence getName2(Object picture) {
            return ((PlaybackState.CustomAction) picture).getName();
        }
    }
}
