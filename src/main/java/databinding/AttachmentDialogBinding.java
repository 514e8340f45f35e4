/*
 * Declares the attachment picker's binding: six row views fixed at construction and one view model
 * variable whose setter the subclass supplies. inflate always builds the
 * AttachmentDialogBindingImpl.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.attachments.AttachmentsDialogViewModel;

/** The attachment picker: one row per source and the section's page. */
public abstract class AttachmentDialogBinding extends r_2 {
    /**
     * Public and not final, unlike the views; setViewModel in the implementation writes it and
     * forces a full redraw.
     */
    public AttachmentsDialogViewModel mViewModel;
    public final View photosRow;
    public final View cameraRow;
    public final View videoRow;
    public final View filesRow;
    public final View linksRow;
    public final View openSection;

    public AttachmentDialogBinding(Object _bindingComponent, View _root, View photosRow, View cameraRow,
            View videoRow, View filesRow, View linksRow, View openSection) {
        // Two observed slots: the view model's hideLinks and showVideo.
        super(2, _root, _bindingComponent);
        this.photosRow = photosRow;
        this.cameraRow = cameraRow;
        this.videoRow = videoRow;
        this.filesRow = filesRow;
        this.linksRow = linksRow;
        this.openSection = openSection;
    }

    /** Inflates attachment_dialog and binds it. */
    public static AttachmentDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller places the returned binding's
        // root itself.
        return new AttachmentDialogBindingImpl(inflater.inflate(R.layout.attachment_dialog, null, false));
    }

    public AttachmentsDialogViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(AttachmentsDialogViewModel viewModel);
}
