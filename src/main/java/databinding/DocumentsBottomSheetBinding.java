/*
 * Holds the document options sheet's title and size texts and its five action rows, plus an
 * options model that a subclass binds through setOptionsModel.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.materials.documents.ui.models.DocumentOptions;

/** The document options sheet: the document's title and size, and one row per action. */
public abstract class DocumentsBottomSheetBinding extends r_2 {
    /**
     * Null until setOptionsModel is called; the getter returns it as set.
     */
    public DocumentOptions mOptionsModel;
    public final TextView title;
    public final TextView size;
    public final View open;
    public final View download;
    public final View save;
    public final View copyLink;
    public final View removeFile;

    public DocumentsBottomSheetBinding(Object _bindingComponent, View _root, TextView title, TextView size,
            View open, View download, View save, View copyLink, View removeFile) {
        super(0, _root, _bindingComponent);
        this.title = title;
        this.size = size;
        this.open = open;
        this.download = download;
        this.save = save;
        this.copyLink = copyLink;
        this.removeFile = removeFile;
    }

    /** Inflates documents_bottom_sheet and binds it. */
    public static DocumentsBottomSheetBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and attachToParent false, so the root stays detached until
        // the caller places it, and wraps that root in DocumentsBottomSheetBindingImpl.
        return new DocumentsBottomSheetBindingImpl(inflater.inflate(R.layout.documents_bottom_sheet, null, false));
    }

    public DocumentOptions getOptionsModel() {
        return mOptionsModel;
    }

    public abstract void setOptionsModel(DocumentOptions optionsModel);
}
