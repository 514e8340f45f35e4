/*
 * Binds one option of a drop-down question to a row whose root view is itself the CheckedTextView.
 * inflate builds MultipleOptionListItemBindingImpl from multiple_option_list_item, and setOption
 * keeps the option and writes its label and picked state at once. MultiCallback flips the option's
 * selected flag and asks the options adapter to redraw that row.
 */
package app.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.Option;

/** One option of a several-picks drop-down question. */
public abstract class MultipleOptionListItemBinding extends r_2 {
    public final CheckedTextView optionButton;
    public Option mOption;
    public long mDirtyFlags;

    public MultipleOptionListItemBinding(View root) {
        super(0, root, null);
        // The cast holds only while the layout's root is a CheckedTextView; any other root throws
        // ClassCastException here.
        this.optionButton = (CheckedTextView) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static MultipleOptionListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MultipleOptionListItemBindingImpl(inflater.inflate(R.layout.multiple_option_list_item, parent, attachToParent));
    }

    public Option getOption() {
        return mOption;
    }

    public void setOption(Option option) {
        this.mOption = option;
        optionButton.setText(option.getLabel());
        optionButton.setChecked(option.getSelected());
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
