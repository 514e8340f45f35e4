package app.chat.messages;

import base.BaseDetails;

public final class ThreadIntentNone extends BaseDetails {
  /**
   * This is a stateless shared instance for the "no intent" case.
   */
  public static final ThreadIntentNone noneIntent = new ThreadIntentNone();
}
