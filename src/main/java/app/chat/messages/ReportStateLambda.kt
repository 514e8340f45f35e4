/*
 * Observer callback for the report screen that serves three observed values, chosen by kind. These
 * are the submitting flag, the report result and the button-enabled flag. Each branch casts its
 * value, so a value of the wrong type throws ClassCastException.
 */
package app.chat.messages

import app.chat.databinding.ReportMessageFragmentBinding
import app.common.base.DocumentUtils
import com.branelor.arviola.R
import com.branelor.chat.ui.ReportMessageFragment

class ReportStateLambda(
    private val fragment: ReportMessageFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // kind 0 updates the button label, 1 handles the report result, others toggle the button
        when (kind) {
            0 -> {
                val submittingReport = o as Boolean
                if (submittingReport) {
                    (fragment.binding as ReportMessageFragmentBinding).submitButton.text =
                        fragment.getString(R.string.submitting_report)
                } else {
                    (fragment.binding as ReportMessageFragmentBinding).submitButton.text =
                        fragment.getString(R.string.submit_report)
                }
            }
            // A success navigates back to the thread screen for the fragment's thread argument,
            // through the view model. A failure shows the flag-message error snackbar on the root
            // view. Any other result is ignored.
            1 -> when (o as ReportResult) {
                is ReportSucceeded -> {
                    val navigate = ReportMessageFragmentDirections
                        .actionReportMessageFragmentToMessagesThreadFragment(
                            fragment.args.thread
                        )
                    fragment.apply {
                        viewModel.navigate(navigate)
                    }
                }
                // ReportFailed is matched by equality as a single value. ReportSucceeded is
                // matched by type because each instance carries its own message id.
                ReportFailed -> DocumentUtils.showSnackbar(
                    (fragment.binding as ReportMessageFragmentBinding).root,
                    fragment.getString(R.string.flag_message_error),
                    true
                )
                else -> Unit
            }
            else -> {
                (fragment.binding as ReportMessageFragmentBinding).submitButton.isEnabled =
                    o as Boolean
            }
        }
    }
}
