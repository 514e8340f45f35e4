/*
 * Binds the document options sheet to a DocumentOptions model. The constructor casts the array
 * from r_2.z into the title and size texts and the five action views, tags the root with this
 * binding and calls s(), which sets the dirty flags to 1 and then calls G(). setOptionsModel
 * stores the model and calls s() as well. g() clears the flags, then hands the model's title and
 * size, or null for each when there is no model, to c_2.T0 along with their views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.materials.documents.ui.models.DocumentOptions;

/** Writes the options model's title and size into the sheet's header. */
public class DocumentsBottomSheetBindingImpl extends DocumentsBottomSheetBinding {
    /**
     * Each id maps to the array slot the private constructor casts: title 1, size 2, then open,
     * download, save, copy link and remove file as 3 to 7.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.size, 2);
        sViewsWithIds.put(R.id.open, 3);
        sViewsWithIds.put(R.id.download, 4);
        sViewsWithIds.put(R.id.save, 5);
        sViewsWithIds.put(R.id.copy_link, 6);
        sViewsWithIds.put(R.id.remove_file, 7);
    }

    public long mDirtyFlags;

    public DocumentsBottomSheetBindingImpl(View view) {
        // Eight slots: slot 0, whose tag is cleared, plus the seven listed ids.
        this(view, r_2.z(view, 8, null, sViewsWithIds));
    }

    private DocumentsBottomSheetBindingImpl(View view, Object[] b) {
        super(null, view, (TextView) b[1], (TextView) b[2], (View) b[3], (View) b[4], (View) b[5], (View) b[6],
                (View) b[7]);
        ((View) b[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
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
    public void setOptionsModel(DocumentOptions optionsModel) {
        this.mOptionsModel = optionsModel;
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // No model field is observed, so every reported change is declined; new values arrive only
        // through setOptionsModel.
        return false;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        DocumentOptions options = mOptionsModel;
        com.bumptech.glide.c_2.T0(title, options != null ? options.getTitle() : null);
        com.bumptech.glide.c_2.T0(size, options != null ? options.getSize() : null);
    }
}
