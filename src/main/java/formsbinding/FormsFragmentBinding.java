package formsbinding;

import android.view.View;

import androidx.databinding.r_2;

import com.branelor.media.forms.ui.FormsViewModel;

/** The binding of the school forms screen (forms_fragment): its loading overlay and its view model. */
public abstract class FormsFragmentBinding extends r_2 {
    public final View loadingOverlay;
    public FormsViewModel mViewModel;

    public FormsFragmentBinding(Object bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.loadingOverlay = (View) views[1];
    }

    public FormsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(FormsViewModel viewModel);
}
