package unnamed;

import android.support.v4.view.NestedScrollingParent2;

/**
 * A nested scrolling parent, as the support library defines it.
 */
public interface NestedScrollParent extends NestedScrollingParent2 {
}
