/*
 * Holds integer resource ids for colors as named constants, so code can refer to each color by
 * name.
 */
package unnamed;

public final class ColorResources {
    public static final int notification_action_color_filter = 2131034244;
    public static final int notification_icon_bg_color = 2131034245;
    public static final int ripple_material_light = 2131034259;
    public static final int secondary_text_default_material_light = 2131034262;
}
