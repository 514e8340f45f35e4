package app.chat.messages;

import attachments.AttachmentTypes;

//switch table from attachment type ordinals to case numbers
public abstract class AttachmentTypeSwitchMap {

  public static final int[] $SwitchMap$attachments$AttachmentTypes;

  static {
    // Only IMAGE gets case 1; every other attachment type maps to 0, the default case.
    int[] cases = new int[AttachmentTypes.values().length];
    try {
      cases[AttachmentTypes.IMAGE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$attachments$AttachmentTypes = cases;
  }
}
