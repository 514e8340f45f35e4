/*
 * Declares the download dialog's views and the file they show, while the subclass fills them in.
 * inflate builds the binding from documents_download_dialog_fragment with no parent and
 * unattached, so the caller has to place the root itself. The file is kept in mFile, which the
 * implementing setFile assigns before asking for a rebind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.materials.documents.ui.models.DocumentsFileUI;

/** Views of documents_download_dialog_fragment: the file's icon and name, and the close button. */
public abstract class DocumentsDownloadDialogFragmentBinding extends r_2 {
    public DocumentsFileUI mFile;
    public final ImageView fileIcon;
    public final TextView fileName;
    public final View downloadButton;

    public DocumentsDownloadDialogFragmentBinding(Object _bindingComponent, View _root, ImageView fileIcon,
            TextView fileName, View downloadButton) {
        // Zero observed slots: the file is set by hand, not watched.
        super(0, _root, _bindingComponent);
        this.fileIcon = fileIcon;
        this.fileName = fileName;
        this.downloadButton = downloadButton;
    }

    public static DocumentsDownloadDialogFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.documents_download_dialog_fragment, null, false);
    }

    public DocumentsFileUI getFile() {
        return mFile;
    }

    public abstract void setFile(DocumentsFileUI file);
}
