/*
 * Single shared BaseDetails instance; the class adds no members.
 */
package app.chat.messages;

import app.events.BaseDetails;

public final class ThreadNoneAction extends BaseDetails
{
  public static final ThreadNoneAction noneAction = (ThreadNoneAction)new ThreadNoneAction();
}
