/*
 * Extends NestedScrollingParent with variants of its callbacks that each take an extra int type
 * argument.
 */
package unnamed;

import android.support.v4.view.NestedScrollingParent;
import android.view.View;

/**
 * Callbacks for a nested scrolling parent.
 */
public interface NestedScrollCallbacks extends NestedScrollingParent {

    void onStopNestedScroll(View target, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    /**
     * consumed is an out-parameter: the parent writes into it the x and y distance it used.
     */
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);
}
