package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.forms_v2.ui.FormsV2ListViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Views of forms_v2_list_fragment; the view model is assigned after the binding is built. */
public abstract class FormsV2ListBinding extends r_2 {
    public FormsV2ListViewModel mViewModel;
    public final MaterialToolbar formsToolbar;
    public final RecyclerView formsRecycler;

    public FormsV2ListBinding(Object _bindingComponent, View _root, MaterialToolbar formsToolbar, RecyclerView formsRecycler) {
        // One observed slot: the view model's forms count.
        super(1, _root, _bindingComponent);
        this.formsToolbar = formsToolbar;
        this.formsRecycler = formsRecycler;
    }

    public FormsV2ListViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(FormsV2ListViewModel viewModel);
}
