package formsbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.r_2;

import com.branelor.media.forms.ui.FormsViewModel;

/**
 * The binding of the school forms screen (forms_fragment): its search field, the list the forms (or
 * the open form) are laid out in, its loading overlay, and its view model.
 */
public abstract class FormsFragmentBinding extends r_2 {
    public final View loadingOverlay;
    public final EditText searchField;
    public final LinearLayout formsList;
    public FormsViewModel mViewModel;

    public FormsFragmentBinding(Object bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.loadingOverlay = (View) views[1];
        this.searchField = (EditText) views[2];
        this.formsList = (LinearLayout) views[3];
    }

    public FormsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(FormsViewModel viewModel);
}
