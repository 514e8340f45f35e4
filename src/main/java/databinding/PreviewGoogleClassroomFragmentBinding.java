/*
 * Holds the preview screen's toolbar, container, due date, instruction and attachment views. The
 * implementation casts each from an array by index and passes them to the constructor; no variable
 * is bound, so nothing here fills them.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.appbar.MaterialToolbar;

/** Views of preview_google_classroom_fragment: the assignment's title, due date, instructions and attachments. */
public abstract class PreviewGoogleClassroomFragmentBinding extends r_2 {
    public final MaterialToolbar toolbar;
    public final View container;
    public final TextView tvDueDate;
    public final TextView tvInstructionsTitle;
    public final ExpandableTextView tvInstructions;
    public final TextView tvAttachmentTitle;
    public final ExpandableAttachmentList attachmentsList;

    /**
     * The parameters arrive as toolbar, container, due date, instructions title, instructions,
     * attachments title and attachments, matching the implementation's indices 1 to 7.
     */
    public PreviewGoogleClassroomFragmentBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar, View container,
            TextView tvDueDate, TextView tvInstructionsTitle, ExpandableTextView tvInstructions, TextView tvAttachmentTitle,
            ExpandableAttachmentList attachmentsList) {
        super(0, _root, _bindingComponent);
        this.toolbar = toolbar;
        this.container = container;
        this.tvDueDate = tvDueDate;
        this.tvInstructionsTitle = tvInstructionsTitle;
        this.tvInstructions = tvInstructions;
        this.tvAttachmentTitle = tvAttachmentTitle;
        this.attachmentsList = attachmentsList;
    }
}
