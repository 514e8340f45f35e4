package app.chat.worker

import com.branelor.chat.provider.domain.models.Message
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on to [downstream] only messages with the same delivery id as [deliveryMessage].
 */
class DeliveryIdFilter(val downstream: FlowCollector<Message>, val deliveryMessage: Message, val index: Int): FlowCollector<Message>{

    /**
     * Other messages are dropped without being emitted, and equality here is structural.
     */
    override suspend fun emit(value: Message) {
        if (value.deliveryId == deliveryMessage.deliveryId){
            downstream.emit(value)
        }
    }
}
