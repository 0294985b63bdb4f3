/*
 * Maps each built-in icon shape to the string key its setting is saved under and to the drawable
 * whose alpha serves as its mask. ThemeUtil saves the key as theme_icon_shape and turns it back
 * into a constant with fromKey. It loads a mask bitmap from maskRes only for a shape other than
 * DEFAULT, and caches one bitmap per shape.
 */
package shape;

import com.model.s10.launcher.R;

/** The built-in icon shapes: the key saved for each and the drawable whose alpha is its mask. */
public enum IconShape {
    /**
     * No built-in shape: ThemeUtil's mask lookup returns null for DEFAULT before it reads maskRes,
     * so the 0 here is never loaded as a resource.
     */
    DEFAULT("", 0),
    SQUARE("square", R.drawable.ic_adaptive_shape_square),
    CIRCLE("circle", R.drawable.ic_adaptive_shape_circle),
    SQUIRCLE("squircle", R.drawable.ic_adaptive_shape_square_round),
    ROUND_SQUARE("round_square", R.drawable.ic_adaptive_shape_round_square),
    TEARDROP("teardrop", R.drawable.ic_adaptive_shape_teardrop),
    HEXAGON("hexagon", R.drawable.ic_adaptive_shape_hexagon),
    SHAPE4("shape4", R.drawable.ic_adaptive_shape_4),
    AMBER("amber", R.drawable.ic_adaptive_shape_amber),
    STAMP("stamp", R.drawable.ic_adaptive_shape_stamp),
    OCTAGON("octagon", R.drawable.ic_adaptive_shape_octagon),
    LEMON("lemon", R.drawable.ic_adaptive_shape_lemon),
    HIVE("hive", R.drawable.ic_adaptive_shape_hive),
    ROUND_PENTAGON("round_pentagon", R.drawable.ic_adaptive_shape_round_pentagon),
    ROUND_RECTANGLE("round_rectangle", R.drawable.ic_adaptive_shape_round_rectangle),
    HEART("heart", R.drawable.ic_adaptive_shape_heart),
    STAR("star", R.drawable.ic_adaptive_shape_star),
    SHAPE1("shape1", R.drawable.ic_adaptive_shape_1),
    SHAPE2("shape2", R.drawable.ic_adaptive_shape_2),
    SHAPE3("shape3", R.drawable.ic_adaptive_shape_3),
    SHAPE5("shape5", R.drawable.ic_adaptive_shape_5),
    SHAPE6("shape6", R.drawable.ic_adaptive_shape_6),
    SHAPE7("shape7", R.drawable.ic_adaptive_shape_7),
    SHAPE8("shape8", R.drawable.ic_adaptive_shape_8),
    SHAPE9("shape9", R.drawable.ic_adaptive_shape_9),
    SHAPE10("shape10", R.drawable.ic_adaptive_shape_10),
    SHAPE11("shape11", R.drawable.ic_adaptive_shape_11),
    SHAPE12("shape12", R.drawable.ic_adaptive_shape_12),
    SHAPE13("shape13", R.drawable.ic_adaptive_shape_13),
    SHAPE14("shape14", R.drawable.ic_adaptive_shape_14),
    SHAPE15("shape15", R.drawable.ic_adaptive_shape_15);

    /**
     * Saved in preferences, so renaming a key makes settings saved under the old one load as
     * DEFAULT.
     */
    public final String key;
    public final int maskRes;

    IconShape(String key, int maskRes) {
        this.key = key;
        this.maskRes = maskRes;
    }

    /** The shape saved under key; DEFAULT (no shape) for an unknown or empty key. */
    public static IconShape fromKey(String key) {
        for (IconShape shape : values()) {
            // Checked in declaration order; a null key equals none of the keys, so it also ends at
            // DEFAULT.
            if (shape.key.equals(key)) return shape;
        }
        return DEFAULT;
    }
}
