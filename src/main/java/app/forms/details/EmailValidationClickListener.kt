/*
 * Handles clicks on an email verification screen where one action button first sends a code to the
 * entered email, then confirms the one-time code. The action code fixed at construction picks the
 * behaviour: 0 for the main button, 1 for resend, 2 for back. Any other value calls
 * submitValidation with an empty email and false. The active step is read from which section is
 * visible, and the email from step one is kept on the fragment for resending and confirming.
 */
package app.forms.details

import android.util.Patterns
import android.view.View
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.ESignatureEmailValidationFragment
import databinding.EmailValidationBinding

class EmailValidationClickListener(
    private val fragment: ESignatureEmailValidationFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Visibility 0 is View.VISIBLE. An address failing EMAIL_ADDRESS while the email
                // section shows falls through to the OTP check, which is false, so the click does
                // nothing.
                if ((fragment.requireBinding() as EmailValidationBinding).emailSection.visibility == 0 &&
                    Patterns.EMAIL_ADDRESS.matcher((fragment.requireBinding() as EmailValidationBinding).emailInput.text).matches()
                ) {
                    (fragment.requireBinding() as EmailValidationBinding).emailSection.visibility = View.GONE
                    (fragment.requireBinding() as EmailValidationBinding).otpSection.visibility = View.VISIBLE
                    (fragment.requireBinding() as EmailValidationBinding).actionButton.text =
                        fragment.resources.getString(R.string.confirm)
                    (fragment.requireBinding() as EmailValidationBinding).actionButton.isEnabled = false
                    // Stored before verifyEmail so that resend (action 1) and verifyOtp reuse this
                    // address. The button disabled just above is enabled again by OtpFieldListener
                    // at six characters.
                    fragment.email =
                        (fragment.requireBinding() as EmailValidationBinding).emailInput.text.toString()
                    fragment.viewModel.verifyEmail(fragment.email, fragment.navArgs.value.formUniqueId)
                } else if ((fragment.requireBinding() as EmailValidationBinding).otpSection.visibility == 0) {
                    val viewModel = fragment.viewModel
                    val email = fragment.email
                    val otpCode = (fragment.requireBinding() as EmailValidationBinding).otpView.text
                    viewModel.verifyOtp(email, otpCode)
                }
            }

            1 -> fragment.viewModel.verifyEmail(fragment.email, fragment.navArgs.value.formUniqueId)

            // From the code step this returns to the email step and keeps the stored email; from
            // the email step it submits an empty email with false.
            2 ->
                if ((fragment.requireBinding() as EmailValidationBinding).otpSection.visibility == 0) {
                    (fragment.requireBinding() as EmailValidationBinding).emailSection.visibility = View.VISIBLE
                    (fragment.requireBinding() as EmailValidationBinding).otpSection.visibility = View.GONE
                    (fragment.requireBinding() as EmailValidationBinding).actionButton.text =
                        fragment.resources.getString(R.string.send_code)
                } else if ((fragment.requireBinding() as EmailValidationBinding).emailSection.visibility == 0) {
                    fragment.submitValidation("", false)
                }

            else -> fragment.submitValidation("", false)
        }
    }
}
