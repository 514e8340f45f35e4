/*
 * Wraps the inflated form_empty_item layout so the questions list can hold it as a binding; it
 * exposes no views and no variables.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.r_2;
import com.branelor.arviola.R;

/** The empty row closing the questions list. */
public class SimpleQuestionItemBinding extends r_2 {

    public SimpleQuestionItemBinding(View root) {
        super(0, root, null);
        root.setTag(R.id.dataBinding, this);
    }

    public static SimpleQuestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout inflated is form_empty_item, whose name differs from the class name; the root
        // gets this binding as its tag.
        return new SimpleQuestionItemBinding(inflater.inflate(R.layout.form_empty_item, parent, attachToParent));
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so every change report is declined.
        return false;
    }
}
