/*
 * Fills six text views on the document details screen from the view model's document LiveData.
 * setViewModel and changes to the observed document mark the binding dirty. g() clears the flags
 * and passes the LiveData to K as slot 0. When a document is present, it hands each of the
 * document's six values, with its view, to c_2.T0 in a fixed order.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;

import com.branelor.arviola.R;
import com.branelor.materials.documents.ui.DocumentDetailsViewModel;
import com.branelor.materials.documents.ui.models.DocumentDetail;
import com.google.android.material.appbar.MaterialToolbar;

/** Writes the view model's document into the details screen: name, dates, size, owner and groups. */
public class DocumentDetailsFragmentBindingImpl extends DocumentDetailsFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
    }

    /**
     * Initialized after the super constructor returns and before the constructor body runs, so the
     * array exists when the loop fills it.
     */
    private final TextView[] texts = new TextView[6];
    // Dirty bits: 0x1 document, 0x2 view model, 0x4 set by s()
    public long mDirtyFlags;

    public DocumentDetailsFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 8, null, sViewsWithIds));
    }

    private DocumentDetailsFragmentBindingImpl(View view, Object[] bindings) {
        // The toolbar sits at index 7, after the six text slots, so the array has 8 entries.
        super(null, view, (MaterialToolbar) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Slots 1 to 6: name, created, updated, size, owner, groups (tags binding_1 to binding_6).
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (TextView) bindings[i + 1];
            texts[i].setTag(null);
        }
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
            mDirtyFlags = 4L;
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
    public void setViewModel(DocumentDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        G();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // Only slot 0 with fieldId 0 is accepted, and it sets bit 1.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void g() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DocumentDetailsViewModel viewModel = mViewModel;
        LiveData<DocumentDetail> document = viewModel != null ? viewModel.getDocument() : null;
        K(0, document);
        DocumentDetail detail = document != null ? document.getValue() : null;
        // With no document the views keep whatever they last showed.
        if (detail == null) return;
        // The order must match texts, from index 0 for the name to 5 for the groups; the owner's
        // text comes from getOwner().getName().
        String[] values = {detail.getName(), detail.getCreatedAt(), detail.getUpdatedAt(), detail.getSize(),
                detail.getOwner().getName(), detail.getGroups()};
        for (int i = 0; i < texts.length; i++) {
            com.bumptech.glide.c_2.T0(texts[i], values[i]);
        }
    }
}
