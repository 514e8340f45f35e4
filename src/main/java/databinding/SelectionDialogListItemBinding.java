/*
 * Binds one multi-choice row: setItem shows an item's name and its checked state, and a tap passes
 * the item to SelectionViewModel.toggleItem. The view model and the item sit in fields read by
 * both setItem and onClick. setViewmodel has to come before setItem for two reasons. The checked
 * state is read from the view model's items only when a view model is already set, and only
 * setViewmodel installs the click listener.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.r_2;

import app.selection.dialog.SelectionViewModel;
import com.branelor.arviola.R;
import model.SelectionItem;

/** Binding of selection_dialog_list_item: a choice with a check box. */
public final class SelectionDialogListItemBinding extends r_2 implements View.OnClickListener {
    /**
     * This is the root view cast to CheckBox, so the layout's root must be a CheckBox.
     */
    public final CheckBox checkBox;
    private SelectionItem item;
    private SelectionViewModel viewmodel;

    public SelectionDialogListItemBinding(View view) {
        super(0, view, null);
        this.checkBox = (CheckBox) view;
        view.setTag(R.id.dataBinding, this);
    }

    public static SelectionDialogListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SelectionDialogListItemBinding(inflater.inflate(R.layout.selection_dialog_list_item, parent, attachToParent));
    }

    public SelectionItem getItem() {
        return item;
    }

    /** Shows [item], checked when it is among the chosen ones. */
    public void setItem(SelectionItem item) {
        this.item = item;
        checkBox.setText(item.getName());
        // With no view model yet, or no current list of items, the check box keeps whatever
        // checked state it already had, such as one left from an earlier item.
        if (viewmodel != null && viewmodel.getItems().getValue() != null) {
            // Membership is decided by the list's contains, so it follows SelectionItem's equals.
            checkBox.setChecked(viewmodel.getItems().getValue().contains(item));
        }
    }

    public SelectionViewModel getViewmodel() {
        return viewmodel;
    }

    public void setViewmodel(SelectionViewModel viewmodel) {
        this.viewmodel = viewmodel;
        // The row itself is the listener, so taps reach nothing until a view model is given.
        checkBox.setOnClickListener(this);
    }

    /** A tap adds the row's item to the chosen ones, or takes it out. */
    @Override
    public void onClick(View view) {
        // A tap before setItem, or after the view model is set to null, is ignored.
        if (viewmodel != null && item != null) {
            // This row passes false, false, where the radio row passes true, true to the same
            // call.
            viewmodel.toggleItem(false, false, item);
        }
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
