/*
 * Wraps a single radio button whose layout root is the button itself, inflated from
 * single_selection_item.
 */
package com.branelor.arviola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/** One radio button of a one-pick question. */
public class SingleSelectionItemBinding extends r_2 {
    public final MaterialRadioButton optionButton;

    public SingleSelectionItemBinding(View root) {
        super(0, root, null);
        // The root is cast directly, so a layout whose root is not a MaterialRadioButton fails
        // here with ClassCastException; this class never sets its text or checked state.
        this.optionButton = (MaterialRadioButton) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static SingleSelectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SingleSelectionItemBinding(inflater.inflate(R.layout.single_selection_item, parent, attachToParent));
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
