/*
 * Table indexed by ThreadOpenMode ordinal: ExistingThread gives 1, CreatingThread gives 2, and the
 * other two keep Java's default 0.
 */
package app.chat.messages;

//switch table from ThreadOpenMode ordinals to case numbers
public abstract class ThreadTypeSwitchMap {

  public static final int[] $SwitchMap$app$chat$messages$ThreadOpenMode;

  static {
    int[] cases = new int[ThreadOpenMode.values().length];
    // An empty NoSuchFieldError catch lets the table build even when a constant is absent at run
    // time.
    try {
      cases[ThreadOpenMode.ExistingThread.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[ThreadOpenMode.CreatingThread.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$app$chat$messages$ThreadOpenMode = cases;
  }

}
