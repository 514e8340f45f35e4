/*
 * Lists the room types. Each type is tied to a list of string keys built from the varargs given to
 * its constructor.
 */
package app.main;

import java.util.Arrays;
import java.util.List;

import config.ConfigModule;

public enum RoomType {
    CHAT("rooms_chat"),
    CLASSWORK("rooms_classwork"),
    STREAM("rooms_announcement");

    public static final ConfigModule Companion = new ConfigModule(28, 0);
    public final List roomKeys;

    RoomType(String... keys) {
        // Each constant currently passes exactly one key, so every list holds one entry.
        this.roomKeys = kotlinx.coroutines.flow.n_2.j0(Arrays.copyOf(keys, keys.length));
    }
}
