/*
 * Static lookup from layout resource keys of the form "layout/<name>_0" to their R.layout ids. It
 * is filled once when the class initializes and is read through the public layoutIdMap field. The
 * entries cover the chat attachment, message list, thread, member and bottom-sheet layouts.
 */
package app.chat.messages;

import com.branelor.arviola.R;

import java.util.HashMap;

import util.MathUtil;

public abstract class LayoutIdMap {
  /**
   * 27 is the entry count: six groups of four plus three single puts. HashMap rounds this capacity
   * up to 32 buckets, whose 0.75 load factor resizes the table on the 25th insertion.
   */
  public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(27);

  static {
    // By argument order, each call carries four id and key pairs. The first id comes before the
    // map and its key, and each later id precedes its key.
    MathUtil.putLayouts(R.layout.attachment_options_bottom_sheet_dialog, layoutIdMap, "layout/attachment_options_bottom_sheet_dialog_0", R.layout.attachments_list_item, "layout/attachments_list_item_0", R.layout.document_attachment_list_item, "layout/document_attachment_list_item_0", R.layout.fragment_message_details, "layout/fragment_message_details_0");
    MathUtil.putLayouts(R.layout.fragment_remove_message_flag_bottom_sheet_dialog, layoutIdMap, "layout/fragment_remove_message_flag_bottom_sheet_dialog_0", R.layout.fragment_report_message, "layout/fragment_report_message_0", R.layout.image_attachment_list_item, "layout/image_attachment_list_item_0", R.layout.members_list_item, "layout/members_list_item_0");
    MathUtil.putLayouts(R.layout.message_audio_attachment_list_item, layoutIdMap, "layout/message_audio_attachment_list_item_0", R.layout.message_document_attachment_list_item, "layout/message_document_attachment_list_item_0", R.layout.message_failed_bottom_sheet_dialog, "layout/message_failed_bottom_sheet_dialog_0", R.layout.message_image_attachment_list_item, "layout/message_image_attachment_list_item_0");
    MathUtil.putLayouts(R.layout.message_options_bottom_sheet_dialog, layoutIdMap, "layout/message_options_bottom_sheet_dialog_0", R.layout.message_thread_fragment, "layout/message_thread_fragment_0", R.layout.messages_list_fragment, "layout/messages_list_fragment_0", R.layout.messages_list_group_item, "layout/messages_list_group_item_0");
    MathUtil.putLayouts(R.layout.messages_list_item, layoutIdMap, "layout/messages_list_item_0", R.layout.messages_thread_attachments_fragment, "layout/messages_thread_attachments_fragment_0", R.layout.messages_thread_members_fragment, "layout/messages_thread_members_fragment_0", R.layout.received_message_flagged_hidden_item, "layout/received_message_flagged_hidden_item_0");
    MathUtil.putLayouts(R.layout.received_message_list_item, layoutIdMap, "layout/received_message_list_item_0", R.layout.recipient_list_item, "layout/recipient_list_item_0", R.layout.record_audio_message_fragment, "layout/record_audio_message_fragment_0", R.layout.seen_sent_message_item, "layout/seen_sent_message_item_0");
    // The last three layouts don't fill a group of four, so they are put one by one. Keys must
    // match exactly: a lookup with a suffix other than _0 returns null.
    layoutIdMap.put("layout/sent_message_flagged_hidden_item_0", R.layout.sent_message_flagged_hidden_item);
    layoutIdMap.put("layout/sent_message_list_item_0", R.layout.sent_message_list_item);
    layoutIdMap.put("layout/unread_separator_list_item_0", R.layout.unread_separator_list_item);
  }
}
