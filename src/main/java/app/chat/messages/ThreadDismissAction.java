/*
 * Single shared MessageAction instance; the class adds no members.
 */
package app.chat.messages;

public final class ThreadDismissAction extends MessageAction
{
  public static final ThreadDismissAction dismissEvent = new ThreadDismissAction();
}
