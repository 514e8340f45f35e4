/*
 * Seven shared marker instances, from idle through done, for a chat section's state. The class
 * adds no fields or methods, so the constants differ only by reference.
 */
package app.chat.messages;

public final class ChatSectionState extends SchoolsRepository {

  public static final ChatSectionState stateIdle = new ChatSectionState();
  public static final ChatSectionState stateLoading = new ChatSectionState();
  public static final ChatSectionState stateReady = new ChatSectionState();
  public static final ChatSectionState stateError = new ChatSectionState();
  public static final ChatSectionState stateEmpty = new ChatSectionState();
  public static final ChatSectionState stateHidden = new ChatSectionState();
  public static final ChatSectionState stateDone = new ChatSectionState();

}
