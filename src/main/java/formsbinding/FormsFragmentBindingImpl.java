package formsbinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.media.forms.ui.FormsViewModel;

/**
 * Finds the forms screen's views and writes the search field's text into the view model's filter
 * (two-way, as the field's text is bound to it), the text it holds as soon as the view model is set,
 * so that the forms it matches load; the screen fades the overlay and lists the forms itself.
 */
public class FormsFragmentBindingImpl extends FormsFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_overlay, 1);
        sViewsWithIds.put(R.id.search_field, 2);
        sViewsWithIds.put(R.id.forms_list, 3);
    }

    public FormsFragmentBindingImpl(View view) {
        super(null, view, r_2.z(view, 4, null, sViewsWithIds));
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (mViewModel != null) mViewModel.getFilter().setValue(s.toString());
            }
        });
    }

    @Override
    public void setViewModel(FormsViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) viewModel.getFilter().setValue(searchField.getText().toString());
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
