/*
 * Wraps a drop-down option row whose layout root is itself the radio button, so there are no child
 * views to look up.
 */
package com.branelor.arviola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/** One option of a one-pick drop-down question. */
public class SingleOptionListItemBinding extends r_2 {
    public final MaterialRadioButton optionText;

    public SingleOptionListItemBinding(View root) {
        super(0, root, null);
        // Throws ClassCastException when the inflated root is not a MaterialRadioButton; nothing
        // here sets its label or checked state.
        this.optionText = (MaterialRadioButton) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static SingleOptionListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SingleOptionListItemBinding(inflater.inflate(R.layout.single_option_list_item, parent, attachToParent));
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
