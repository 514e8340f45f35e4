/*
 * The four modes a message thread screen can open in.
 */
package app.chat.messages;

public enum ThreadOpenMode {

  NewThread,

  CreatingThread,

  ExistingThread,

  SearchingRecipients
}
