/*
 * Finds the disclosure screen's checkbox and two buttons by id and tags the root with the binding,
 * so the root view leads back to it. inflate builds the binding from
 * esignature_disclosure_agreement_fragment.
 */
package formsv2binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.databinding.r_2;
import com.branelor.arviola.R;

/** Views of the e-signature disclosure: agreeing enables approving. */
public class EsignatureDisclosureAgreementFragmentBinding extends r_2 {
    public final CheckBox agreeCheck;
    public final Button approveButton;
    public final Button cancelButton;

    public EsignatureDisclosureAgreementFragmentBinding(View root) {
        super(0, root, null);
        // If the layout lacks one of these ids, findViewById returns null and the cast keeps the
        // field null instead of failing.
        this.agreeCheck = (CheckBox) root.findViewById(R.id.agree_check);
        this.approveButton = (Button) root.findViewById(R.id.approve_button);
        this.cancelButton = (Button) root.findViewById(R.id.cancel_button);
        root.setTag(R.id.dataBinding, this);
    }

    /**
     * attachToParent goes straight to the inflater, so with true the view is already in parent
     * when the binding is built.
     */
    public static EsignatureDisclosureAgreementFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new EsignatureDisclosureAgreementFragmentBinding(inflater.inflate(R.layout.esignature_disclosure_agreement_fragment, parent, attachToParent));
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
