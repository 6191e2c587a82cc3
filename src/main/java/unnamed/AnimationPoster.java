package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Runs a task on the view's next animation frame, through ViewCompat.
 */
public final class AnimationPoster {
    public static void postOnAnimation(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        ViewCompat.postOnAnimationDelayed(view, action, delayMillis);
    }
}
