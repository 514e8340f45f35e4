/*
 * Reacts to one-time-code input and to the verification result on the email validation screen.
 * Action 0 receives the current code text and toggles the confirm button and error styling. Any
 * other action receives the verification result and either submits the stored email with true or
 * shows the error state.
 */
package app.forms.details

import android.content.res.ColorStateList
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.common.base.DocumentUtils
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.ESignatureEmailValidationFragment
import databinding.EmailValidationBinding
import app.result.AnyResultState as Resource

class OtpFieldListener(private val fragment: ESignatureEmailValidationFragment, private val action: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (action) {
            0 -> {
                val text = it as String
                // The confirm button is enabled only at exactly six characters.
                fragment.binding.actionButton.isEnabled = (text.length == 6)
                // Dropping to five characters after a failed attempt clears the error: flag reset,
                // fields refreshed, each field's background restored, icon tinted back to primary.
                // For example, a wrong six-digit code followed by one backspace.
                if (text.length == 5 && (fragment.requireBinding() as EmailValidationBinding).otpView.hasError) {
                    val editTextOtp = (fragment.requireBinding() as EmailValidationBinding).otpView
                    editTextOtp.hasError = false
                    editTextOtp.refreshFields(true)
                    for (child in editTextOtp.fields) {
                        val editText = child as EditText
                        editText.background = ContextCompat.getDrawable(
                            editText.context,
                            R.drawable.edit_text_background
                        )
                    }
                    (fragment.requireBinding() as EmailValidationBinding).otpStatusIcon.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                (fragment.requireBinding() as EmailValidationBinding).root.context,
                                R.color.colorPrimary
                            )
                        )
                }
            }

            else -> {
                // Expects the result's data to hold a Boolean. True submits the email stored by
                // EmailValidationClickListener, paired with true.
                if ((it as Resource).data as Boolean) {
                    fragment.submitValidation(fragment.email, true)
                } else {
                    // False tints the icon with the error colour, marks the OTP view and shows a
                    // message anchored on the toolbar. The action-0 branch clears the mark again
                    // at five characters.
                    fragment.binding.otpStatusIcon.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                (fragment.requireBinding() as EmailValidationBinding).root.context,
                                R.color.colorError
                            )
                        )
                    (fragment.requireBinding() as EmailValidationBinding).otpView.setError()
                    DocumentUtils.showMessage(
                        (fragment.requireBinding() as EmailValidationBinding).toolbar,
                        fragment.resources.getString(R.string.incorrect_otp_code)
                    )
                }
            }
        }
    }
}
