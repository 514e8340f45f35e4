package app.chat.messages

import app.result.ChatResultState
import app.style.ApiResult
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import com.branelor.chat.ui.MessagesThreadViewModel

/**
 * Takes what reporting message [messageId] from the report screen ended in ([FlagMessageFlow]'s
 * result): the server's copy of the flagged message is stored, so the thread hides it, and the
 * screen's report state (no report in flight, its outcome) is set as the view model's own
 * report does.
 */
class ReportResultHandler(
    private val viewModel: MessagesThreadViewModel,
    val messageId: String,
) : suspend (Any) -> Unit {
    override suspend fun invoke(result: Any) {
        val flagged = (result as? ChatResultState.ChatLoaded<*>)?.data as? MessageDTO
        val stored = flagged != null && viewModel.messagesThreadRepository.storeFlagged(ApiResult.Success(flagged))
        viewModel.mutableSubmittingReport.value = false
        viewModel.reportResult.value = stored
    }
}
