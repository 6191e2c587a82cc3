package unnamed;

import android.support.v4.internal.view.SupportMenu;

/**
 * A menu, as the support library defines it.
 */
public interface MenuBase extends SupportMenu {
}
