/*
 * Maps each RoomType ordinal to a fixed case number from 1 to 3 for switch statements, so those
 * switches do not depend on declaration order.
 */
package app.main;

public abstract class RoomTypeMapping {
    public static final int[] $SwitchMap$app$main$RoomType;

    static {
        int[] ordinals = new int[RoomType.values().length];
        try {
            ordinals[RoomType.CHAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RoomType.CLASSWORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RoomType.STREAM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$main$RoomType = ordinals;
    }
}
