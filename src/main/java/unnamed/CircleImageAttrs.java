/*
 * Styleable attribute table for a circular image view: the array lists attribute ids, and each
 * index constant gives the position of one attribute inside that array.
 */
package unnamed;

public final class CircleImageAttrs {
    public static final int[] CircleImageView = {2130903171, 2130903172, 2130903173, 2130903174, 2130903175};
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
    public static final int CircleImageView_civ_fill_color = 4;
}
