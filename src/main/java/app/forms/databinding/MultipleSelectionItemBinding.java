/*
 * Binds one option to a check box row whose root view is itself the CheckBox. Unlike the drop-down
 * option's binding, this class is concrete, so inflate builds it directly from
 * multiple_selection_item. setOption keeps the option and writes its label and checked state, and
 * MultipleSelectionViewHolder calls it before it attaches the click listener.
 */
package app.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.Option;

/** One check box of a several-picks question. */
public class MultipleSelectionItemBinding extends r_2 {
    public final CheckBox checkBox;
    public Option mOption;
    public long mDirtyFlags;

    public MultipleSelectionItemBinding(View root) {
        super(0, root, null);
        this.checkBox = (CheckBox) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static MultipleSelectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MultipleSelectionItemBinding(inflater.inflate(R.layout.multiple_selection_item, parent, attachToParent));
    }

    public Option getOption() {
        return mOption;
    }

    /**
     * A null option throws at once, because its label is read straight away.
     */
    public void setOption(Option option) {
        this.mOption = option;
        checkBox.setText(option.getLabel());
        checkBox.setChecked(option.getSelected());
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
