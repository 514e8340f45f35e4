/*
 * Two shared MessageAction markers, sheetOpen and sheetClose, told apart by reference.
 */
package app.chat.messages;

public final class ThreadDialogAction extends MessageAction
{
  public static final ThreadDialogAction sheetOpen = new ThreadDialogAction();
  public static final ThreadDialogAction sheetClose = new ThreadDialogAction();
}
