package events

import androidx.lifecycle.Observer

/** Observes live data of [Event]s and passes each event's content to [onEvent] once only. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
