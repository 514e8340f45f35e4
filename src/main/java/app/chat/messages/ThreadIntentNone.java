/*
 * Single shared BaseDetails instance; the class adds no members.
 */
package app.chat.messages;

import app.events.BaseDetails;

public final class ThreadIntentNone extends BaseDetails {
  public static final ThreadIntentNone noneIntent = new ThreadIntentNone();
}
