/*
 * Acts as a flow block: when collected, it runs the flag request through
 * CoroutineUtils.safeApiCall and emits that call's result as one value.
 */
package app.chat.data

import coroutines.CoroutineUtils
import kotlinx.coroutines.flow.FlowCollector

class FlagMessageFlow(
    private val repository: ChatRepository,
    private val chatThreadId: String,
    private val messageId: String,
    private val reason: String,
    private val comment: String = "",
) : suspend (FlowCollector<Any>) -> Unit {
    override suspend operator fun invoke(flow: FlowCollector<Any>) {
        flow.emit(
            CoroutineUtils.safeApiCall {
                // Arguments are positional and FlagMessageCall takes messageId before
                // chatThreadId, the reverse of this class's constructor, so keep this order if
                // either signature changes.
                FlagMessageCall(
                    repository,
                    messageId,
                    chatThreadId,
                    reason,
                    comment
                )()
            }
        )
    }
}
