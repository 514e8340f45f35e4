/*
 * Builds a ThreadSetupResult from 1 and the view model's messages thread repository. It then
 * collects its flow with the collector that t_2 returns for 10 and the view model, suspending
 * until the flow completes.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadViewModel
import flows.FlowHolder
import setup.ThreadSetupResult

internal class ThreadSetupCollector(private val viewModel: MessagesThreadViewModel) {
    suspend operator fun invoke() {
        val holder: FlowHolder = ThreadSetupResult(
            1,
            viewModel.messagesThreadRepository,
        )
        holder.flow.collect(
            androidx.databinding.t_2(10, viewModel),
        )
    }
}
