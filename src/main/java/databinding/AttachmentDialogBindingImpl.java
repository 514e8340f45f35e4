/*
 * Redraws the links and video rows from two LiveData of the view model, using one dirty bit for
 * everything. Setting the view model and a change reported to E both set that bit. g clears it,
 * hands the view model's two LiveData to K as slots 0 and 1, and sets the rows' visibility.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;

import com.branelor.arviola.R;
import com.branelor.attachments.AttachmentsDialogViewModel;

/** Shows the link row unless the caller hides links, and the video row only when it asks for video. */
public class AttachmentDialogBindingImpl extends AttachmentDialogBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Indexes 1 to 6 match the casts in the constructor; index 0 of the seven is the view
        // whose tag is cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photos_row, 1);
        sViewsWithIds.put(R.id.camera_row, 2);
        sViewsWithIds.put(R.id.video_row, 3);
        sViewsWithIds.put(R.id.files_row, 4);
        sViewsWithIds.put(R.id.links_row, 5);
        sViewsWithIds.put(R.id.open_section, 6);
    }

    public long mDirtyFlags;

    public AttachmentDialogBindingImpl(View view) {
        this(view, r_2.z(view, 7, null, sViewsWithIds));
    }

    private AttachmentDialogBindingImpl(View view, Object[] bindings) {
        super(null, view, (View) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4],
                (View) bindings[5], (View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
            // 1 is the only bit this class uses, so setting the view model and any reported change
            // both lead to a full pass.
            mDirtyFlags = 1L;
        }
        G();
    }

    @Override
    public boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(AttachmentsDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // localFieldId is not checked, so a change in either hideLinks or showVideo marks the same
        // bit.
        if (fieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        AttachmentsDialogViewModel viewModel = mViewModel;
        // With no view model both are null, which shows the links row and hides the video row.
        LiveData<Boolean> hideLinks = viewModel != null ? viewModel.getHideLinks() : null;
        LiveData<Boolean> showVideo = viewModel != null ? viewModel.getShowVideo() : null;
        K(0, hideLinks);
        K(1, showVideo);
        // Only a value equal to TRUE counts; null or false leaves links shown and video hidden.
        boolean linksHidden = hideLinks != null && Boolean.TRUE.equals(hideLinks.getValue());
        boolean videoShown = showVideo != null && Boolean.TRUE.equals(showVideo.getValue());
        linksRow.setVisibility(linksHidden ? View.GONE : View.VISIBLE);
        videoRow.setVisibility(videoShown ? View.VISIBLE : View.GONE);
    }
}
