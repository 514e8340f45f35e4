/*
 * Click handler for the report screen, with the branch chosen by kind. A submit builds a
 * FlagMessageFlow from the draft's thread, message id and reason plus the typed comment, and runs
 * it in the view model's scope. Each emitted result goes to ReportResultHandler.
 */
package app.chat.messages

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.o
import app.chat.databinding.ReportMessageFragmentBinding
import com.branelor.chat.ui.ReportMessageFragment
import com.bumptech.glide.e_2
import app.chat.data.FlagMessageFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import extensions.orFalse

class ReportClickListener(
    private val fragment: ReportMessageFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind 0 submits the report, any other value leaves the screen
        when (kind) {
            0 -> {
                fragment.viewModel.let { viewModel ->
                    val messageId = fragment.reportDraft.messageId
                    // The text is read at click time, so the latest typed comment is sent. A
                    // binding of any other type throws ClassCastException.
                    val additionalComment =
                        (fragment.binding as ReportMessageFragmentBinding).reasonEditText.text.toString()
                    val reportReason = fragment.reportDraft.reasonType
                    // The submitting flag is set before the flow launches, so a second tap in
                    // between does nothing.
                    if (!viewModel.submittingReport.value.orFalse()) {
                        viewModel.mutableSubmittingReport.value = true
                        val repository = viewModel.messagesThreadRepository
                        // flow is cold: launchIn starts it in the view model's scope, so the
                        // request keeps running if the fragment's view goes away.
                        flow(FlagMessageFlow(repository, fragment.reportDraft.chatThreadId, messageId, reportReason,
                            additionalComment))
                            .onEach(ReportResultHandler(viewModel, messageId))
                            .launchIn(viewModel.viewModelScope)
                    }
                }
            }
            else -> e_2.A(fragment).o()
        }
    }
}
