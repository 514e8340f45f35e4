/*
 * Two shared ThreadEvent markers. The message coroutines post eventRetry when a request fails.
 */
package app.chat.messages;

public final class ThreadEventDismiss extends ThreadEvent {
  public static final ThreadEventDismiss eventRetry = new ThreadEventDismiss();
  public static final ThreadEventDismiss eventDismiss = new ThreadEventDismiss();
}
