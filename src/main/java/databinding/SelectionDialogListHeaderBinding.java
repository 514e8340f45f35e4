/*
 * Shows a selection group's name in a single text view that is itself the layout's root; setItem
 * copies the item's name into it and keeps the item for getItem.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import model.SelectionItem;

/** Binding of selection_dialog_list_header: the name above a group of choices. */
public final class SelectionDialogListHeaderBinding extends r_2 {
    /**
     * This is the root view itself, cast to TextView, so the layout's root must be a TextView or
     * the constructor throws ClassCastException.
     */
    public final TextView headerName;
    private SelectionItem item;

    public SelectionDialogListHeaderBinding(View view) {
        super(0, view, null);
        this.headerName = (TextView) view;
        view.setTag(R.id.dataBinding, this);
    }

    public static SelectionDialogListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SelectionDialogListHeaderBinding(inflater.inflate(R.layout.selection_dialog_list_header, parent, attachToParent));
    }

    public SelectionItem getItem() {
        return item;
    }

    /**
     * The text is written at once, and a null item is not accepted because getName is called on it
     * directly.
     */
    public void setItem(SelectionItem item) {
        this.item = item;
        headerName.setText(item.getName());
    }

    /**
     * No field is observed, so every change report is declined.
     */
    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
