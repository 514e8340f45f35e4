/*
 * Turns a layout id into its binding for the chat's data-binding layouts. getDataBinder first maps
 * the id to the layout's name and returns null for an unknown one. It then checks that the root's
 * tag reads "layout/<name>_0" before building the binding. getLayoutId goes the other way through
 * a shared tag map, while the multi-root form and the BR-name lookup return nothing.
 */
package app.chat.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.arviola.R;

/** Maps the chat's data-binding layouts (the messages list, the thread screen, the report screen, the members screen, the read receipts, the sender box's attachment rows, the attachment viewer its files open in) to their binding classes. */
public class ChatDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name;
        if (layoutId == R.layout.message_thread_fragment) {
            name = "message_thread_fragment";
        } else if (layoutId == R.layout.messages_list_fragment) {
            name = "messages_list_fragment";
        } else if (layoutId == R.layout.fragment_report_message) {
            name = "fragment_report_message";
        } else if (layoutId == R.layout.messages_thread_members_fragment) {
            name = "messages_thread_members_fragment";
        } else if (layoutId == R.layout.document_attachment_list_item) {
            name = "document_attachment_list_item";
        } else if (layoutId == R.layout.image_attachment_list_item) {
            name = "image_attachment_list_item";
        } else if (layoutId == R.layout.messages_thread_attachments_fragment) {
            name = "messages_thread_attachments_fragment";
        } else if (layoutId == R.layout.fragment_message_details) {
            name = "fragment_message_details";
        } else if (layoutId == R.layout.attachment_viewer_fragment) {
            name = "attachment_viewer_fragment";
        } else {
            // A null tells the caller this mapper has no binding for the layout.
            return null;
        }
        // For example, the root of message_thread_fragment must carry the tag
        // "layout/message_thread_fragment_0". A missing tag, or another layout's tag, throws
        // instead of binding views that don't match. Putting the expected string on the left keeps
        // a null tag from throwing NullPointerException.
        if (!("layout/" + name + "_0").equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + view.getTag());
        }
        if (layoutId == R.layout.message_thread_fragment) {
            return new MessagesThreadFragmentBinding(view);
        }
        if (layoutId == R.layout.messages_thread_attachments_fragment) {
            return new databinding.MessagesThreadAttachmentsFragmentBinding(view);
        }
        if (layoutId == R.layout.fragment_message_details) {
            return new MessagesThreadDetailsFragmentBinding(view);
        }
        if (layoutId == R.layout.attachment_viewer_fragment) {
            return new databinding.AttachmentViewerFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.messages_list_fragment) {
            return new MessagesListFragmentBinding(view);
        }
        if (layoutId == R.layout.messages_thread_members_fragment) {
            return new MessagesThreadMembersFragmentBinding(view);
        }
        if (layoutId == R.layout.fragment_report_message) {
            return new databinding.FragmentReportMessageBinding(view);
        }
        // Only the two attachment row layouts can reach this line, so any id other than the
        // document row builds the image row.
        return layoutId == R.layout.document_attachment_list_item
                ? new DocumentAttachmentListItemBinding(view) : new ImageAttachmentListItemBinding(view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts inflated as several root views are not mapped; null is returned for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one absent from the map, yields 0, meaning no layout.
        Integer id = tag == null ? null : app.chat.messages.LayoutIdMap.layoutIdMap.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR names are kept, so ids cannot be turned back into names here.
        return null;
    }
}
