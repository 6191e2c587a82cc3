/*
 * Applies button tint and reads the button drawable of a CompoundButton across platform levels.
 * Where the running level has the platform method it is used; otherwise tinting goes through the
 * TintableCompoundButton interface, and reading the drawable goes through reflection on a private
 * field. The result of that lookup is cached in two static fields shared by every call.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.TintableCompoundButton;
import android.util.Log;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonCompat {
    /**
     * Cached reflective handle; it stays null if the lookup failed, and it is reset to null after
     * an access failure, so later calls return null.
     */
    public static Field buttonDrawableField;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so the reflective lookup is
     * never retried.
     */
    public static boolean buttonDrawableFetched;

    public static void setTintList(CompoundButton button, ColorStateList tint) {
        // setButtonTintList exists only from API 21; older buttons are tinted only if they
        // implement TintableCompoundButton, otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setButtonTintList(tint);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintList(tint);
        }
    }

    public static void setTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setButtonTintMode(tintMode);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintMode(tintMode);
        }
    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return button.getButtonDrawable();
        }
        // Older platforms only expose the drawable through the private field
        if (!buttonDrawableFetched) {
            try {
                buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
            }
            buttonDrawableFetched = true;
        }
        Field field = buttonDrawableField;
        if (field != null) {
            try {
                return (Drawable) field.get(button);
            } catch (IllegalAccessException e2) {
                Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e2);
                // Clearing the field makes every later call skip reflection and return null,
                // because the fetched flag stays true.
                buttonDrawableField = null;
            }
        }
        return null;
    }
}
