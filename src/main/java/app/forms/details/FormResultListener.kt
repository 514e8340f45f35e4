/*
 * Handles the results that the disclosure and email-validation screens hand back to the form
 * details fragment, and applies them to that fragment's view model. The constructor's `mode` picks
 * which result layout `invoke` reads. Mode 0 reads a disclosure approval; any other value reads an
 * OTP validation.
 */
package app.forms.details

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import kotlinx.coroutines.launch
import questions.PendingField
import utils.ChatUtils

class FormResultListener(
    private val fragment: FormV2DetailsFragment,
    private val mode: Int
) : Function2<String, Bundle, Unit> {
    override fun invoke(key: String, bundle: Bundle) {
        when(mode) {
            0 -> {
                // A missing "questionId" becomes 0. A present value is parsed from its string
                // form, e.g. "7" gives 7.
                val questionId = bundle.getString("questionId")?.toInt() ?: 0
                val approvalTimestamp = bundle.getString("approvedAt") ?: ""

                // A result with an empty or missing "approvedAt" is ignored. So the third
                // PendingField argument is true whenever an entry is added.
                if (ChatUtils.isNotNullOrEmpty(approvalTimestamp)) {
                    fragment.viewModel.pendingFields.add(PendingField(approvalTimestamp, questionId, ChatUtils.isNotNullOrEmpty(approvalTimestamp)))
                }
            }
            else -> {
                // `getBoolean` returns false when "otp_validated" is absent, so a result without
                // that key does nothing.
                val isValidated = bundle.getBoolean("otp_validated")
                val email = bundle.getString("otp_email") ?: ""

                if (isValidated) {
                    val model: FormV2DetailsViewModel = fragment.viewModel
                    // `launch` returns at once. `resetState` below therefore runs before
                    // `verifyOtp` has necessarily finished.
                    model.viewModelScope.launch {
                        model.verifyOtp(email)
                    }
                    fragment.viewModel.resetState()
                }
            }
        }
    }
}
