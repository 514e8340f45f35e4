/*
 * Looks up the e-mail check screen's views by id once in the constructor and tags the root with
 * this binding; nothing is bound to a model, and E declines every change. Several fields are
 * second names for one view: emailLayout is emailSection, codeLayout is otpSection, and sendButton
 * and verifyButton are both actionButton. So moving from the address step to the code step means
 * changing what the one action button does, not showing a different button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.core_ui.customviews.OtpView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/** Views of the e-mail check: the address step, then the code step. */
public class EmailValidationBinding extends r_2 {
    public final MaterialToolbar toolbar;
    public final ImageButton backButton;
    public final View emailSection;
    public final View emailLayout;
    public final TextInputEditText emailInput;
    public final View otpSection;
    public final View codeLayout;
    public final OtpView otpView;
    public final ImageView otpStatusIcon;
    public final Button resendButton;
    public final Button actionButton;
    public final Button sendButton;
    public final Button verifyButton;

    public EmailValidationBinding(View root) {
        super(0, root, null);
        this.toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
        this.backButton = (ImageButton) root.findViewById(R.id.back_button);
        this.emailSection = (View) root.findViewById(R.id.email_section);
        // Same object as emailSection, so hiding either one hides both.
        this.emailLayout = emailSection;
        this.emailInput = (TextInputEditText) root.findViewById(R.id.email_input);
        this.otpSection = (View) root.findViewById(R.id.otp_section);
        this.codeLayout = otpSection;
        this.otpView = (OtpView) root.findViewById(R.id.otp_view);
        this.otpStatusIcon = (ImageView) root.findViewById(R.id.otp_status_icon);
        this.resendButton = (Button) root.findViewById(R.id.resend_button);
        this.actionButton = (Button) root.findViewById(R.id.action_button);
        // Both names point at actionButton, and a View keeps a single click listener, so a
        // listener set through verifyButton replaces one set through sendButton.
        this.sendButton = actionButton;
        this.verifyButton = actionButton;
        root.setTag(R.id.dataBinding, this);
    }

    public static EmailValidationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent and attach flag go straight to LayoutInflater.inflate.
        return new EmailValidationBinding(inflater.inflate(R.layout.esignature_email_validation, parent, attachToParent));
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
