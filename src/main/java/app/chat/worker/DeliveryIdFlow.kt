package app.chat.worker

import com.branelor.chat.provider.domain.models.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The messages of [upstream] with the delivery id of [deliveryMessage] (through [DeliveryIdFilter]). */
class DeliveryIdFlow(
    private val upstream: Flow<Message>,
    private val deliveryMessage: Message,
    private val index: Int,
) : Flow<Message> {
    override suspend fun collect(collector: FlowCollector<Message>) {
        upstream.collect(DeliveryIdFilter(collector, deliveryMessage, index))
    }
}
