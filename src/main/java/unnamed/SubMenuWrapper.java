package unnamed;

import android.view.SubMenu;

/**
 * Combines MenuBase with the platform SubMenu and adds no members of its own.
 */
public interface SubMenuWrapper extends MenuBase, SubMenu {
}
