package unnamed;

import android.support.v4.widget.TintableCompoundButton;

/**
 * A compound button tinted through setSupportButtonTintList/Mode (the support library's).
 */
public interface TintableButton extends TintableCompoundButton {
}
