/*
 * Fills the download dialog from a DocumentsFileUI. The constructor casts array slots 1 to 3 into
 * the icon, name and button views, tags the root with this binding and calls s(), which sets the
 * dirty flags to 1 and calls G(). setFile stores the file and calls s() too. g() clears the flags,
 * passes the extension to FileTypeIcons with the icon view, and writes the joined name.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.r_2;

import app.documents.flows.FileTypeIcons;
import com.branelor.arviola.R;
import com.branelor.materials.documents.ui.models.DocumentsFileUI;

/** Writes the file being downloaded into the dialog: the icon of its kind and "name.extension". */
public class DocumentsDownloadDialogFragmentBindingImpl extends DocumentsDownloadDialogFragmentBinding {
    /**
     * Each number is the index the private constructor casts: icon 1, name 2, button 3.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_icon, 1);
        sViewsWithIds.put(R.id.file_name, 2);
        sViewsWithIds.put(R.id.download_button, 3);
    }

    public long mDirtyFlags;

    public DocumentsDownloadDialogFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 4, null, sViewsWithIds));
    }

    private DocumentsDownloadDialogFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (ImageView) bindings[1], (TextView) bindings[2], (View) bindings[3]);
        ((View) bindings[0]).setTag(null);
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
    public void setFile(DocumentsFileUI file) {
        this.mFile = file;
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so a new file only shows after setFile.
        return false;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        DocumentsFileUI file = mFile;
        // With no file, the views keep whatever they showed before.
        if (file == null) return;
        FileTypeIcons.INSTANCE.setFileIcon(fileIcon, file.getFileExtension());
        // Example: name "report" and extension "pdf" give "report.pdf".
        fileName.setText(file.getFileName() + "." + file.getFileExtension());
    }
}
