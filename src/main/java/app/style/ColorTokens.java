package app.style;

import encoding.ColorEnum;
import app.json.ColorParser;

/**
 * Holds a single shared color that is parsed once, when the class is first loaded.
 */
public abstract class ColorTokens {
    public static final ColorEnum defaultColor;

    static {
        ColorEnum unused = ColorEnum.DEFAULT;
        // Parsed once at class initialization and shared by every reader of defaultColor.
        defaultColor = ColorParser.parse("000000ffff");
    }
}
