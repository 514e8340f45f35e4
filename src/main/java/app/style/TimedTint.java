/*
 * Pairs an int level with a ByteString tint. Every instance gets a fixed duration of 60000 ms,
 * which is one minute.
 */
package app.style;

import okio.ByteString;

public final class TimedTint {
    public final int level;
    public final ByteString tint;
    public final long durationMillis;

    public TimedTint(int lvl, ByteString tintColor) {
        this.level = lvl;
        this.tint = tintColor;
        this.durationMillis = 60000L;
    }
}
