package app.forms.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.arviola.R;

import java.util.Collections;
import java.util.List;

import app.forms.details.LayoutIdLookup;
import databinding.EmailValidationBinding;
import formsv2binding.EsignatureDisclosureAgreementFragmentBinding;
import formsv2binding.FormV2DetailsFragmentBindingImpl;

/**
 * Maps the forms screens' data-binding layouts (the form details, the e-signature disclosure and
 * e-mail check, the forms list, and the option rows inflated through data binding) to their binding classes; the
 * layouts' tags, read through {@link LayoutIdLookup}, must name the layout. Any other layout yields null.
 */
public class FormsDataBinderMapper extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // The forms list (the school-app forms section) checks its own tag.
        if (layoutId == R.layout.forms_v2_list_fragment) {
            return "layout/forms_v2_list_fragment_0".equals(tag) ? new databinding.FormsV2ListBindingImpl(view) : null;
        }
        if (tag == null || !Integer.valueOf(layoutId).equals(LayoutIdLookup.layoutKeys.get(tag))) {
            return null;
        }
        if (layoutId == R.layout.form_v2_details_fragment) {
            return new FormV2DetailsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.esignature_disclosure_agreement_fragment) {
            return new EsignatureDisclosureAgreementFragmentBinding(view);
        }
        if (layoutId == R.layout.esignature_email_validation) {
            return new EmailValidationBinding(view);
        }
        if (layoutId == R.layout.multiple_option_list_item) {
            return new MultipleOptionListItemBindingImpl(view);
        }
        if (layoutId == R.layout.multiple_selection_item) {
            return new MultipleSelectionItemBinding(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Object layoutId = LayoutIdLookup.layoutKeys.get(tag);
        return layoutId == null ? 0 : (Integer) layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
