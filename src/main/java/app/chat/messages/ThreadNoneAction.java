package app.chat.messages;

import base.BaseDetails;

public final class ThreadNoneAction extends BaseDetails
{
  /**
   * The class has no fields, so this one shared instance stands for every "none" action.
   */
  public static final ThreadNoneAction noneAction = (ThreadNoneAction)new ThreadNoneAction();
}
