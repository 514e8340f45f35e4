/*
 * Holds a shared ByteString constant, decoded once from a fixed hex string when the class loads.
 */
package app.style;

import okio.ByteString;

public abstract class ColorTokens {
    public static final ByteString defaultColor;

    static {
        ByteString unused = ByteString.EMPTY;
        defaultColor = ByteString.decodeHex("000000ffff");
    }
}
