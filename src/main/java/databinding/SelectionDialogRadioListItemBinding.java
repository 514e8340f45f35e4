/*
 * Binds one single-choice row: setItem shows an item's name and whether it is chosen, and a tap
 * passes the item to SelectionViewModel.toggleItem. The view model and the item are kept in fields
 * shared by setItem and onClick. Call setViewmodel first, for two reasons. The checked state is
 * taken from the view model's items only once a view model exists, and setViewmodel is what
 * installs the click listener.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.r_2;

import app.selection.dialog.SelectionViewModel;
import com.branelor.arviola.R;
import model.SelectionItem;

/** Binding of selection_dialog_radio_list_item: a choice of which only one is kept. */
public final class SelectionDialogRadioListItemBinding extends r_2 implements View.OnClickListener {
    /**
     * This is the root view cast to RadioButton, so the layout's root must be a RadioButton.
     */
    public final RadioButton radioButton;
    private SelectionItem item;
    private SelectionViewModel viewmodel;

    public SelectionDialogRadioListItemBinding(View view) {
        super(0, view, null);
        this.radioButton = (RadioButton) view;
        view.setTag(R.id.dataBinding, this);
    }

    public static SelectionDialogRadioListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SelectionDialogRadioListItemBinding(inflater.inflate(R.layout.selection_dialog_radio_list_item, parent, attachToParent));
    }

    public SelectionItem getItem() {
        return item;
    }

    /** Shows [item], checked when it is among the chosen ones. */
    public void setItem(SelectionItem item) {
        this.item = item;
        radioButton.setText(item.getName());
        // With no view model or no current list of items, the button keeps its previous checked
        // state.
        if (viewmodel != null && viewmodel.getItems().getValue() != null) {
            // The chosen state follows contains on the view model's list, and so SelectionItem's
            // equals.
            radioButton.setChecked(viewmodel.getItems().getValue().contains(item));
        }
    }

    public SelectionViewModel getViewmodel() {
        return viewmodel;
    }

    public void setViewmodel(SelectionViewModel viewmodel) {
        this.viewmodel = viewmodel;
        // Taps are heard only from here on, with this row as the listener.
        radioButton.setOnClickListener(this);
    }

    /** A tap makes the row's item the only chosen one. */
    @Override
    public void onClick(View view) {
        // A tap with no item or no view model does nothing.
        if (viewmodel != null && item != null) {
            // Both flags are true here, where the check box row passes false, false; this pair is
            // the only difference between the two rows' taps.
            viewmodel.toggleItem(true, true, item);
        }
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
