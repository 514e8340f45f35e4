package app.style;

import encoding.ColorEnum;

public final class TimedTint {
    public final int level;
    public final ColorEnum tint;
    public final long durationMillis;

    public TimedTint(int lvl, ColorEnum tintColor) {
        this.level = lvl;
        this.tint = tintColor;
        // Every instance lasts 60000 ms, one minute, whatever the constructor arguments are.
        this.durationMillis = 60000L;
    }
}
