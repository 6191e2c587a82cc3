package unnamed;

import android.support.v4.internal.view.SupportMenu;
import android.view.SubMenu;

/**
 * Combines SupportMenu with the platform SubMenu and adds no members of its own.
 */
public interface SubMenuWrapper extends SupportMenu, SubMenu {
}
